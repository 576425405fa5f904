/*
 * Binds a memberships screen. bind finds two FrameLayouts, a LinearLayout, a Button and a
 * RecyclerView under a FrameLayout root by their resource IDs, then hands them with the root to
 * the private constructor. Lookups run in a fixed order and stop at the first absent view, whose
 * ID name goes into a NullPointerException, so a returned binding has every field set.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tenant.R;

public final class TenantDetailMembershipsFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout frameFirst;
    @NonNull
    public final FrameLayout frameSecond;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final Button button;
    @NonNull
    public final RecyclerView recyclerView;

    private TenantDetailMembershipsFragmentBinding(
            FrameLayout rootView,
            FrameLayout frameFirst,
            FrameLayout frameSecond,
            LinearLayout linearLayout,
            Button button,
            RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.frameFirst = frameFirst;
        this.frameSecond = frameSecond;
        this.linearLayout = linearLayout;
        this.button = button;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static TenantDetailMembershipsFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the return while id still holds the failed
        // lookup's ID. For example, if R.id.k is absent, the lookups for l and m never run and the
        // message names k.
        missingId:
        {
            id = R.id.a;
            FrameLayout frameFirst = ViewBindings.findChildViewById(rootView, id);
            if (frameFirst == null) {
                break missingId;
            }

            id = R.id.j;
            FrameLayout frameSecond = ViewBindings.findChildViewById(rootView, id);
            if (frameSecond == null) {
                break missingId;
            }

            id = R.id.k;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.l;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.m;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The FrameLayout cast happens after all five lookups. A root of any other class
            // throws ClassCastException here rather than the missing-view exception.
            return new TenantDetailMembershipsFragmentBinding(
                    (FrameLayout) rootView,
                    frameFirst,
                    frameSecond,
                    linearLayout,
                    button,
                    recyclerView
            );
        }
        // getResourceName resolves the numeric ID into its full resource name for the message. An
        // ID unknown to these resources makes it throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

}
