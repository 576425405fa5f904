/*
 * Wraps a FrameLayout that has no bound child views. The private constructor stores it and getRoot
 * returns it unchanged.
 */
package com.gardator.modules.tenant.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TenantDetailOffsetCellBinding implements ViewBinding {
    private final FrameLayout rootView;

    private TenantDetailOffsetCellBinding(
            FrameLayout rootView
    ) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

}
