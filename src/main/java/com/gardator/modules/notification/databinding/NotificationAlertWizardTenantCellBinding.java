/*
 * Binds a RelativeLayout-rooted cell to six children: an avatar frame and image, a name text, a
 * divider, a status image and a content layout. bind resolves them in a fixed order and stops at
 * the first that is absent, throwing a NullPointerException that names its ID. Only when all six
 * are found does it build the binding with rootView as the root. Fields are public and final, and
 * getRoot returns the RelativeLayout.
 */
package com.gardator.modules.notification.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.notification.R;

public final class NotificationAlertWizardTenantCellBinding implements ViewBinding {
    private final RelativeLayout rootLayout;

    public final FrameLayout avatarFrame;
    public final ImageView avatarImage;
    public final TextView nameText;
    /**
     * Declared as plain View, so whatever view sits under its ID is accepted without a cast; only
     * its absence stops bind.
     */
    public final View divider;
    public final ImageView statusImage;
    public final RelativeLayout contentLayout;

    private NotificationAlertWizardTenantCellBinding(
            RelativeLayout rootLayout,
            FrameLayout avatarFrame,
            ImageView avatarImage,
            TextView nameText,
            View divider,
            ImageView statusImage,
            RelativeLayout contentLayout
    ) {
        this.rootLayout = rootLayout;
        this.avatarFrame = avatarFrame;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.divider = divider;
        this.statusImage = statusImage;
        this.contentLayout = contentLayout;
    }

    /**
     * Six nested lookups share viewId, which always holds the ID of the latest attempt. Example:
     * if the avatar frame, avatar image and name text are found but the divider is not, viewId is
     * R.id.K at the throw, and the status image and content layout are never looked up.
     */
    public static NotificationAlertWizardTenantCellBinding bind(View rootView) {
        int viewId = R.id.a;
        FrameLayout avatarFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (avatarFrame != null) {
            viewId = R.id.B;
            ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
            if (avatarImage != null) {
                viewId = R.id.J;
                TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                if (nameText != null) {
                    viewId = R.id.K;
                    View divider = ViewBindings.findChildViewById(rootView, viewId);
                    if (divider != null) {
                        viewId = R.id.N;
                        ImageView statusImage = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
                        if (statusImage != null) {
                            viewId = R.id.O;
                            RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewId);
                            if (contentLayout != null) {
                                // rootView is cast to RelativeLayout only at this point, so a root
                                // of another type throws ClassCastException after the six children
                                // were found.
                                return new NotificationAlertWizardTenantCellBinding(
                                        (RelativeLayout) rootView,
                                        avatarFrame,
                                        avatarImage,
                                        nameText,
                                        divider,
                                        statusImage,
                                        contentLayout
                                );
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a null lookup; the message joins the fixed prefix and the resource
        // name of the ID that failed.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
