/*
 * Binds a resource cell. bind resolves seven views under a FrameLayout root: a RelativeLayout
 * container, an ImageView, two plain Views and three TextViews, in declaration order. Each lookup
 * is checked for null before the next runs; the first miss ends binding with a
 * NullPointerException naming its resource. Only a complete set reaches the private constructor.
 * dividerView and bottomDivider are typed as View, so any view class under those IDs is accepted.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tenant.R;

public final class TenantDetailResourceCellBinding implements ViewBinding {
    private final FrameLayout rootView;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final ImageView image;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final View bottomDivider;

    private TenantDetailResourceCellBinding(
            FrameLayout rootView,
            RelativeLayout container,
            ImageView image,
            View dividerView,
            TextView titleText,
            TextView subtitleText,
            TextView detailText,
            View bottomDivider
    ) {
        this.rootView = rootView;
        this.container = container;
        this.image = image;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.bottomDivider = bottomDivider;
    }

    @NonNull
    public static TenantDetailResourceCellBinding bind(@NonNull View rootView) {
        int id;
        // A break from this block carries id to the throw. For example, if A1 through E1 are found
        // but F1 is not, G1 is never searched and the message names F1.
        missingId:
        {
            id = R.id.A1;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.B1;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.C1;
            // Typed as plain View, this lookup cannot fail on class, only when no view carries C1.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.D1;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.E1;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.F1;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.G1;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            // The FrameLayout cast of the root happens only after all seven lookups, so a root of
            // another class throws ClassCastException here.
            return new TenantDetailResourceCellBinding(
                    (FrameLayout) rootView,
                    container,
                    image,
                    dividerView,
                    titleText,
                    subtitleText,
                    detailText,
                    bottomDivider
            );
        }
        // getResourceName converts the failing numeric ID into its resource name for the message,
        // and throws Resources.NotFoundException if the ID is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

}
