/*
 * Gives typed, non-null access to nine descendant views of a league info payment screen rooted at
 * a ConstraintLayout. A caller inflates the layout, passes its root to bind, and then reads the
 * public fields; bind is the sole factory, since the constructor is private. Lookups run in field
 * order and stop at the first absent id. That id is reported by resource name in a
 * NullPointerException, so a partly bound object is never returned.
 */
package com.gardator.modules.payment.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;
import com.synedor.components.loading.GardatorLoadingView;

public final class PaymentLeagueInfoFragmentBinding implements ViewBinding {

    /**
     * Returned by getRoot; this is the view handed to bind, cast to ConstraintLayout rather than
     * found by id.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout infoContainer;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView logoImage;

    /**
     * Typed as the custom GardatorLoadingView, so the view under R.id.R0 must be that class or a
     * subclass, or the typed lookup fails with ClassCastException on assignment.
     */
    @NonNull
    public final GardatorLoadingView loadingView;

    @NonNull
    public final LinearLayout footerContainer;

    @NonNull
    public final TextView priceText;

    private PaymentLeagueInfoFragmentBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull LinearLayout infoContainer,
            @NonNull TextView nameText,
            @NonNull TextView descriptionText,
            @NonNull ConstraintLayout contentLayout,
            @NonNull View divider,
            @NonNull ImageView logoImage,
            @NonNull GardatorLoadingView loadingView,
            @NonNull LinearLayout footerContainer,
            @NonNull TextView priceText) {
        this.rootLayout = rootLayout;
        this.infoContainer = infoContainer;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.logoImage = logoImage;
        this.loadingView = loadingView;
        this.footerContainer = footerContainer;
        this.priceText = priceText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * id is left unassigned and is written only just before each break. Java accepts reading it
     * after the labeled block because the only way out of the block other than the return is one
     * of those breaks, each preceded by an assignment.
     */
    @NonNull
    public static PaymentLeagueInfoFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, R.id.m);
            if (infoContainer == null) {
                id = R.id.m;
                break missingId;
            }

            TextView nameText = ViewBindings.findChildViewById(rootView, R.id.t);
            if (nameText == null) {
                id = R.id.t;
                break missingId;
            }

            TextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.u);
            if (descriptionText == null) {
                id = R.id.u;
                break missingId;
            }

            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.v);
            if (contentLayout == null) {
                id = R.id.v;
                break missingId;
            }

            View divider = ViewBindings.findChildViewById(rootView, R.id.w);
            if (divider == null) {
                id = R.id.w;
                break missingId;
            }

            ImageView logoImage = ViewBindings.findChildViewById(rootView, R.id.x);
            if (logoImage == null) {
                id = R.id.x;
                break missingId;
            }

            GardatorLoadingView loadingView = ViewBindings.findChildViewById(rootView, R.id.R0);
            if (loadingView == null) {
                id = R.id.R0;
                break missingId;
            }

            LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, R.id.U0);
            if (footerContainer == null) {
                id = R.id.U0;
                break missingId;
            }

            // priceText is the last lookup, so its absence is reported only when the eight views
            // before it all exist.
            TextView priceText = ViewBindings.findChildViewById(rootView, R.id.N3);
            if (priceText == null) {
                id = R.id.N3;
                break missingId;
            }

            // All nine views were found; casting the root throws ClassCastException instead of the
            // missing-view error if the root is not a ConstraintLayout.
            return new PaymentLeagueInfoFragmentBinding((ConstraintLayout) rootView, infoContainer,
                    nameText, descriptionText, contentLayout, divider, logoImage, loadingView, footerContainer,
                    priceText);
        }
        // getResourceName turns the id into its package, type and entry name for the message, and
        // throws Resources.NotFoundException itself if the id cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
