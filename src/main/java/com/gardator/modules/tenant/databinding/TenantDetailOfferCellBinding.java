/*
 * Binds an offer cell. bind collects a RelativeLayout container, a LinearLayout, two TextViews and
 * an ImageView beneath a RelativeLayout root, checking each lookup before starting the next. A
 * missing view stops the sequence with a NullPointerException that names its resource, so the
 * private constructor only receives non-null views.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tenant.R;

public final class TenantDetailOfferCellBinding implements ViewBinding {
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView subtitleText;

    private TenantDetailOfferCellBinding(
            RelativeLayout rootView,
            RelativeLayout container,
            LinearLayout linearLayout,
            TextView titleText,
            ImageView image,
            TextView subtitleText
    ) {
        this.rootView = rootView;
        this.container = container;
        this.linearLayout = linearLayout;
        this.titleText = titleText;
        this.image = image;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static TenantDetailOfferCellBinding bind(@NonNull View rootView) {
        int id;
        // Every break from this block lands on the throw after it. Because id is updated right
        // before each lookup, a missing t1 is reported as t1 even though r1 and s1 were found.
        missingId:
        {
            id = R.id.r1;
            // findChildViewById looks through rootView's children and their subtrees but not
            // rootView itself. It returns null when rootView is not a ViewGroup, which here leads
            // to the exception naming r1.
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.s1;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.t1;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.u1;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.v1;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new TenantDetailOfferCellBinding(
                    (RelativeLayout) rootView,
                    container,
                    linearLayout,
                    titleText,
                    image,
                    subtitleText
            );
        }
        // Only the failure path reaches this line; a complete lookup has already returned above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

}
