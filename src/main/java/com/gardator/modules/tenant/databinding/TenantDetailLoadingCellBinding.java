/*
 * Holds a loading cell's RelativeLayout root together with the ProgressBar inside it. Both are set
 * once by the private constructor, and getRoot returns the root so the cell can be attached to a
 * parent.
 */
package com.gardator.modules.tenant.databinding;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TenantDetailLoadingCellBinding implements ViewBinding {
    private final RelativeLayout rootView;
    @NonNull
    public final ProgressBar progressBar;

    private TenantDetailLoadingCellBinding(
            RelativeLayout rootView,
            ProgressBar progressBar
    ) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
