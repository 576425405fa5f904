/*
 * Binds a section info cell. bind finds a title TextView, an ImageView, a LinearLayout, a plain
 * View and a value TextView under a LinearLayout root by resource ID. Lookups run in the order d,
 * e, f, x, u2, and the first that finds nothing triggers a NullPointerException naming its ID.
 * When all five succeed, the private constructor stores them with the root.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tenant.R;

public final class TenantDetailSectionInfoCellBinding implements ViewBinding {
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView image;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView valueText;

    private TenantDetailSectionInfoCellBinding(
            LinearLayout rootView,
            TextView titleText,
            ImageView image,
            LinearLayout linearLayout,
            View dividerView,
            TextView valueText
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.image = image;
        this.linearLayout = linearLayout;
        this.dividerView = dividerView;
        this.valueText = valueText;
    }

    @NonNull
    public static TenantDetailSectionInfoCellBinding bind(@NonNull View rootView) {
        int id;
        // Each null result breaks here to the throw with id still set to the failed lookup. For
        // example, if x is missing after d, e and f are found, u2 is never tried and the message
        // names x.
        missingId:
        {
            id = R.id.d;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.e;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.f;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.x;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.u2;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // The cast to LinearLayout runs after every lookup has succeeded, so a root of another
            // class throws ClassCastException here rather than the missing-view exception.
            return new TenantDetailSectionInfoCellBinding(
                    (LinearLayout) rootView,
                    titleText,
                    image,
                    linearLayout,
                    dividerView,
                    valueText
            );
        }
        // Reached only after a break. getResourceName builds the readable name for the message and
        // throws Resources.NotFoundException for an ID these resources do not contain.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

}
