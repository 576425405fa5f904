/*
 * Binds a GardatorPlayerView root to three children looked up by R.id.U, R.id.V and R.id.W in that
 * order. It throws, naming the first missing ID, as soon as one lookup returns null.
 */
package com.synedor.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synedor.R;
import com.synedor.components.player.GardatorPlayerView;
import com.synedor.components.user.GardatorUserView;

public final class GardatorPlayerViewBinding implements ViewBinding {

    private final GardatorPlayerView root;

    public final TextView nameText;

    public final GardatorUserView userView;

    public final TextView statusText;

    private GardatorPlayerViewBinding(GardatorPlayerView root,
                                       TextView nameText, GardatorUserView userView,
                                       TextView statusText) {
        this.root = root;
        this.nameText = nameText;
        this.userView = userView;
        this.statusText = statusText;
    }

    public static GardatorPlayerViewBinding bind(View view) {
        // i is updated before every lookup so the exception message names the ID that failed.
        int i = R.id.U;
        TextView nameText = (TextView) ViewBindings.findChildViewById(view, i);
        if (nameText != null) {
            i = R.id.V;
            GardatorUserView userView = (GardatorUserView) ViewBindings.findChildViewById(view, i);
            if (userView != null) {
                i = R.id.W;
                TextView statusText = (TextView) ViewBindings.findChildViewById(view, i);
                if (statusText != null) {
                    // The root is cast only after all three children are found, so a wrong root
                    // type shows up only when every child exists.
                    return new GardatorPlayerViewBinding(
                            (GardatorPlayerView) view, nameText, userView,
                            statusText);
                }
            }
        }
        // Example: if R.id.V is missing, the chain stops with i equal to R.id.V and W is never
        // looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(i)));
    }

    @Override
    public final GardatorPlayerView getRoot() {
        return this.root;
    }
}
