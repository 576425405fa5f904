package com.gardator.modules.tenant.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.synedor.components.user.GardatorUserView;

/**
 * Binding for a single player row: a RelativeLayout root wrapping one GardatorUserView, both
 * fixed at construction.
 */
public final class TenantDetailPlayMatchesPlayerViewBinding implements ViewBinding {
    private final RelativeLayout rootView;
    @NonNull
    public final GardatorUserView playerView;

    private TenantDetailPlayMatchesPlayerViewBinding(
            RelativeLayout rootView,
            GardatorUserView playerView
    ) {
        this.rootView = rootView;
        this.playerView = playerView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
