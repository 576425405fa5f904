/*
 * Holds typed references to nine descendant views of a payment extras screen whose root is a
 * RelativeLayout, so callers reach widgets through fields instead of repeated lookups. The static
 * bind method is the only way to build an instance, because the constructor is private. bind
 * receives an already inflated root and resolves every child by id in a fixed order. It then
 * either returns a fully populated binding or throws, so once it returns, every field is final and
 * non-null and can be read for the life of that view tree without checks.
 */
package com.gardator.modules.payment.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;

public final class PaymentExtrasFragmentBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot, which returns it as a RelativeLayout; it is
     * the view passed to bind itself, not a looked-up child.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final RelativeLayout emptyStateLayout;

    @NonNull
    public final Button continueButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final RecyclerView extrasList;

    @NonNull
    public final View divider;

    /**
     * Only stores the references and does no lookups or checks, relying on bind to have rejected
     * any null view before calling it.
     */
    private PaymentExtrasFragmentBinding(@NonNull RelativeLayout rootLayout,
            @NonNull ImageButton backButton,
            @NonNull LinearLayout contentLayout,
            @NonNull RelativeLayout headerLayout,
            @NonNull RelativeLayout emptyStateLayout,
            @NonNull Button continueButton,
            @NonNull TextView titleText,
            @NonNull RelativeLayout footerLayout,
            @NonNull RecyclerView extrasList,
            @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.emptyStateLayout = emptyStateLayout;
        this.continueButton = continueButton;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.extrasList = extrasList;
        this.divider = divider;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Each null check writes id just before leaving the labeled block, so after the block id names
     * the first view that was not found. For example, if the back button exists but nothing is
     * under R.id.L0, id becomes R.id.L0 and the seven later ids are never searched.
     */
    @NonNull
    public static PaymentExtrasFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            ImageButton backButton = ViewBindings.findChildViewById(rootView, R.id.K0);
            if (backButton == null) {
                id = R.id.K0;
                break missingId;
            }

            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.L0);
            if (contentLayout == null) {
                id = R.id.L0;
                break missingId;
            }

            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, R.id.M0);
            if (headerLayout == null) {
                id = R.id.M0;
                break missingId;
            }

            RelativeLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, R.id.N0);
            if (emptyStateLayout == null) {
                id = R.id.N0;
                break missingId;
            }

            Button continueButton = ViewBindings.findChildViewById(rootView, R.id.O0);
            if (continueButton == null) {
                id = R.id.O0;
                break missingId;
            }

            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.P0);
            if (titleText == null) {
                id = R.id.P0;
                break missingId;
            }

            RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.Q0);
            if (footerLayout == null) {
                id = R.id.Q0;
                break missingId;
            }

            RecyclerView extrasList = ViewBindings.findChildViewById(rootView, R.id.a2);
            if (extrasList == null) {
                id = R.id.a2;
                break missingId;
            }

            View divider = ViewBindings.findChildViewById(rootView, R.id.J3);
            if (divider == null) {
                id = R.id.J3;
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the cast of rootView throws
            // ClassCastException, not the missing-view error, if the inflated root is not a
            // RelativeLayout.
            return new PaymentExtrasFragmentBinding((RelativeLayout) rootView, backButton, contentLayout,
                    headerLayout, emptyStateLayout, continueButton, titleText, footerLayout, extrasList, divider);
        }
        // Turns the numeric id into its full resource name for the message. The failure surfaces
        // as NullPointerException even though nothing was dereferenced, so callers handling layout
        // mismatches must catch that type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
