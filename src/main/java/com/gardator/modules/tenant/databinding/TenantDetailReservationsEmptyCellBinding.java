/*
 * Pairs the RelativeLayout root of an empty-reservations cell with its ImageView. Both are set
 * once by the private constructor, and getRoot returns the root.
 */
package com.gardator.modules.tenant.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TenantDetailReservationsEmptyCellBinding implements ViewBinding {
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView image;

    private TenantDetailReservationsEmptyCellBinding(
            RelativeLayout rootView,
            ImageView image
    ) {
        this.rootView = rootView;
        this.image = image;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

}
