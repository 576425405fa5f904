/*
 * Binds a memberships table header: a LinearLayout root with two FrameLayouts and two TextViews,
 * found by resource ID in the order they are declared. bind gives up at the first view it cannot
 * find and reports that view's resource name in a NullPointerException. Otherwise the private
 * constructor stores all four children and the root in final fields.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tenant.R;

public final class TenantDetailMembershipsTableHeaderViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout frameFirst;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final FrameLayout frameSecond;
    @NonNull
    public final TextView valueText;

    private TenantDetailMembershipsTableHeaderViewBinding(
            LinearLayout rootView,
            FrameLayout frameFirst,
            TextView titleText,
            FrameLayout frameSecond,
            TextView valueText
    ) {
        this.rootView = rootView;
        this.frameFirst = frameFirst;
        this.titleText = titleText;
        this.frameSecond = frameSecond;
        this.valueText = valueText;
    }

    @NonNull
    public static TenantDetailMembershipsTableHeaderViewBinding bind(@NonNull View rootView) {
        int id;
        // Each failed check breaks to the throw below, with id naming the missing view. A view
        // found under an ID but of a different class fails earlier, with ClassCastException at its
        // assignment.
        missingId:
        {
            id = R.id.i;
            FrameLayout frameFirst = ViewBindings.findChildViewById(rootView, id);
            if (frameFirst == null) {
                break missingId;
            }

            id = R.id.n;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.o;
            FrameLayout frameSecond = ViewBindings.findChildViewById(rootView, id);
            if (frameSecond == null) {
                break missingId;
            }

            id = R.id.p;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // If rootView is not a LinearLayout, this cast throws ClassCastException even though
            // all four children were found.
            return new TenantDetailMembershipsTableHeaderViewBinding(
                    (LinearLayout) rootView,
                    frameFirst,
                    titleText,
                    frameSecond,
                    valueText
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

}
