/*
 * Holds a reservations screen's FrameLayout root and the RecyclerView inside it as final fields
 * set by the private constructor. getRoot returns the root so it can be attached to a parent.
 */
package com.gardator.modules.tenant.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class TenantDetailReservationsFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;

    private TenantDetailReservationsFragmentBinding(
            FrameLayout rootView,
            RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

}
