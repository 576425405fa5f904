/*
 * Holds typed references to the children of a layout whose root is a RelativeLayout: a
 * LinearLayout, a Button, a nested RelativeLayout, a GardatorToolbar, and a
 * GardatorTextFieldLayoutBinding that wraps one more child. The static bind method is the only way
 * to get an instance. It looks up each child by id under the given root and either returns a fully
 * filled binding or throws an error naming the first id it could not find. Callers then read the
 * public final fields and getRoot, none of which change after construction.
 */
package com.gardator.modules.profile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.profile.R;
import com.synedor.components.toolbar.GardatorToolbar;
import com.synedor.databinding.GardatorTextFieldLayoutBinding;

public final class ProfileChangePasswordFragmentBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final LinearLayout linearLayout;

    @androidx.annotation.NonNull
    public final Button button;

    @androidx.annotation.NonNull
    public final RelativeLayout relativeLayout;

    @androidx.annotation.NonNull
    public final GardatorTextFieldLayoutBinding passwordField;

    @androidx.annotation.NonNull
    public final GardatorToolbar toolbar;

    /**
     * Private, so every instance comes from bind, which has already checked each argument for
     * null; the constructor itself checks nothing.
     */
    private ProfileChangePasswordFragmentBinding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull LinearLayout linearLayout, @androidx.annotation.NonNull Button button, @androidx.annotation.NonNull RelativeLayout relativeLayout, @androidx.annotation.NonNull GardatorTextFieldLayoutBinding passwordField, @androidx.annotation.NonNull GardatorToolbar toolbar) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.button = button;
        this.relativeLayout = relativeLayout;
        this.passwordField = passwordField;
        this.toolbar = toolbar;
    }

    @androidx.annotation.NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProfileChangePasswordFragmentBinding bind(@androidx.annotation.NonNull View rootView) {
        // Holds the id of the lookup in progress. When a lookup fails, the break leaves this
        // variable set to that id, so the error after the block names the view that was missing,
        // not the last one in the list.
        int id;
        missingId: {
            id = R.id.b;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.h;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.g;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.i;
            // Typed only as View because the field keeps a nested binding rather than the view;
            // the result of GardatorTextFieldLayoutBinding.bind on this view is what the
            // constructor receives.
            View passwordField = ViewBindings.findChildViewById(rootView, id);
            if (passwordField == null) {
                break missingId;
            }
            GardatorTextFieldLayoutBinding binding_passwordField = GardatorTextFieldLayoutBinding.bind(passwordField);

            id = R.id.R;
            GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout; any other root throws
            // ClassCastException here, even though every child was found.
            return new ProfileChangePasswordFragmentBinding((RelativeLayout) rootView, linearLayout,
                    button, relativeLayout, binding_passwordField, toolbar);
        }
        // Reached only through a break. getResourceName turns the integer id into its
        // package:type/entry form, so the message shows a readable name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
