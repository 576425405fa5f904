/*
 * Binds a players cell. bind finds a TextView and two LinearLayouts under a LinearLayout root, in
 * that order, and passes them with the root to the private constructor. The first lookup that
 * returns null aborts the sequence with a NullPointerException naming its resource ID.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tenant.R;

public final class TenantDetailPlayMatchesPlayersCellBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to LinearLayout; getRoot returns it.
     */
    private final LinearLayout rootView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final LinearLayout linearFirst;
    @NonNull
    public final LinearLayout linearSecond;

    private TenantDetailPlayMatchesPlayersCellBinding(
            LinearLayout rootView,
            TextView textView,
            LinearLayout linearFirst,
            LinearLayout linearSecond
    ) {
        this.rootView = rootView;
        this.textView = textView;
        this.linearFirst = linearFirst;
        this.linearSecond = linearSecond;
    }

    @NonNull
    public static TenantDetailPlayMatchesPlayersCellBinding bind(@NonNull View rootView) {
        int id;
        // If t is missing, u is never searched and the message names t, because id is reassigned
        // only just before each lookup.
        missingId:
        {
            id = R.id.r;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.t;
            LinearLayout linearFirst = ViewBindings.findChildViewById(rootView, id);
            if (linearFirst == null) {
                break missingId;
            }

            id = R.id.u;
            LinearLayout linearSecond = ViewBindings.findChildViewById(rootView, id);
            if (linearSecond == null) {
                break missingId;
            }

            return new TenantDetailPlayMatchesPlayersCellBinding(
                    (LinearLayout) rootView,
                    textView,
                    linearFirst,
                    linearSecond
            );
        }
        // Only a break from the block above reaches here; the normal path has already returned the
        // binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

}
