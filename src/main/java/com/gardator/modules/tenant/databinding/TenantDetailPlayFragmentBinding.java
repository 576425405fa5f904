/*
 * Binds a play screen whose FrameLayout root holds one RecyclerView. bind looks the list up by ID,
 * throws a NullPointerException naming that ID if it is absent, and otherwise builds the binding.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tenant.R;

public final class TenantDetailPlayFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;

    private TenantDetailPlayFragmentBinding(
            FrameLayout rootView,
            RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static TenantDetailPlayFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // With a single lookup, the exception message can only ever name this one ID.
            id = R.id.v;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast after the lookup, so a root that is not a FrameLayout fails here
            // with ClassCastException.
            return new TenantDetailPlayFragmentBinding(
                    (FrameLayout) rootView,
                    recyclerView
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

}
