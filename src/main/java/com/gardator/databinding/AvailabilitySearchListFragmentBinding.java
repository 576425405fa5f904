/*
 * Looks up two Buttons, two RelativeLayouts, a LinearLayout and a RecyclerView under a
 * RelativeLayout root and keeps them in final fields. bind tries each ID in ascending order, stops
 * at the first that is not found and throws with its resource name. Otherwise the private
 * constructor receives the root and all six views, and getRoot returns that same root.
 */
package com.gardator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AvailabilitySearchListFragmentBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final RelativeLayout firstRelativeLayout;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final RelativeLayout secondRelativeLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Parameters come in the order bind passes them, which is not the field order; firstButton and
     * secondButton share a type, as do the two RelativeLayouts, so a swapped argument would
     * compile and bind the wrong view.
     */
    private AvailabilitySearchListFragmentBinding(@NonNull RelativeLayout rootView,
                                                  @NonNull Button firstButton,
                                                  @NonNull Button secondButton,
                                                  @NonNull RelativeLayout firstRelativeLayout,
                                                  @NonNull RelativeLayout secondRelativeLayout,
                                                  @NonNull LinearLayout linearLayout,
                                                  @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstRelativeLayout = firstRelativeLayout;
        this.secondRelativeLayout = secondRelativeLayout;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AvailabilitySearchListFragmentBinding bind(@NonNull View rootView) {
        // id keeps the last ID tried, which after a break is the missing one.
        int id;
        missingId: {
            id = 2131362035;
            // A null from findChildViewById, meaning no child subtree of rootView carries this ID,
            // breaks out of the labeled block to the throw.
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = 2131362053;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = 2131362541;
            RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstRelativeLayout == null) {
                break missingId;
            }

            id = 2131362547;
            RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondRelativeLayout == null) {
                break missingId;
            }

            id = 2131363035;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = 2131364185;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; rootView itself is cast, so a root of
            // another type throws ClassCastException here.
            return new AvailabilitySearchListFragmentBinding((RelativeLayout) rootView, firstButton,
                    secondButton, firstRelativeLayout, secondRelativeLayout, linearLayout,
                    recyclerView);
        }
        // Example: if both Buttons and the first RelativeLayout are found but the lookup of
        // 2131362547 returns null, that value is what getResourceName resolves for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
