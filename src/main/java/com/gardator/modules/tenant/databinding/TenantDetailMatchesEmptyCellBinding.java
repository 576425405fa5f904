/*
 * Keeps the RelativeLayout root of an empty-matches cell and its ImageView as final fields set by
 * the private constructor. getRoot returns that root so the cell can be attached.
 */
package com.gardator.modules.tenant.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TenantDetailMatchesEmptyCellBinding implements ViewBinding {
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView image;

    private TenantDetailMatchesEmptyCellBinding(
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
