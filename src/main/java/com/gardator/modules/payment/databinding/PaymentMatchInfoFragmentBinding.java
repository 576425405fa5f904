/*
 * Collects twenty typed descendant views of a match info payment screen, rooted at a
 * ConstraintLayout, into one immutable holder, among them a custom add-partner container and a
 * loading view. bind is the only way in. It takes the already inflated root and looks up each
 * child by id in the order the fields are declared. It then either constructs the binding with all
 * of them or throws a NullPointerException naming the first id that was not found. getRoot hands
 * back that same root, and because every field is final, a binding stays tied to the single view
 * tree it was built from.
 */
package com.gardator.modules.payment.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;
import com.gardator.modules.payment.products.match.PaymentMatchAddPartnerViewContainerView;
import com.synedor.components.loading.GardatorLoadingView;

public final class PaymentMatchInfoFragmentBinding implements ViewBinding {

    /**
     * Not looked up by id; it is the view passed to bind, cast to ConstraintLayout and returned by
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * divider and secondDivider are plain View fields from R.id.j and R.id.w, so any widget type
     * under those ids satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final RelativeLayout playersLayout;

    @NonNull
    public final GardatorLoadingView loadingView;

    /**
     * Typed as the payment module's PaymentMatchAddPartnerViewContainerView; the view under
     * R.id.T0 must be that class or a subclass, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final PaymentMatchAddPartnerViewContainerView addPartnerView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final LinearLayout priceContainer;

    /**
     * The first and second info layouts, icons and texts each come from their own id (r3, C3, H3
     * and F3, G3, K3), so neither group shares a view with the other.
     */
    @NonNull
    public final ConstraintLayout firstInfoLayout;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ConstraintLayout secondInfoLayout;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final TextView firstInfoText;

    @NonNull
    public final TextView secondInfoText;

    @NonNull
    public final LinearLayout totalPriceLayout;

    @NonNull
    public final TextView totalPriceText;

    /**
     * Takes the root plus twenty children in exactly the order bind finds them. Any change to the
     * field list has to be mirrored here, in the assignments and in the call at the end of bind.
     */
    private PaymentMatchInfoFragmentBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull View divider,
            @NonNull LinearLayout headerContainer,
            @NonNull ImageView iconImage,
            @NonNull View secondDivider,
            @NonNull RelativeLayout playersLayout,
            @NonNull GardatorLoadingView loadingView,
            @NonNull PaymentMatchAddPartnerViewContainerView addPartnerView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView footerText,
            @NonNull TextView titleText,
            @NonNull TextView timeText,
            @NonNull LinearLayout priceContainer,
            @NonNull ConstraintLayout firstInfoLayout,
            @NonNull ImageView firstIcon,
            @NonNull ConstraintLayout secondInfoLayout,
            @NonNull ImageView secondIcon,
            @NonNull TextView firstInfoText,
            @NonNull TextView secondInfoText,
            @NonNull LinearLayout totalPriceLayout,
            @NonNull TextView totalPriceText) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.headerContainer = headerContainer;
        this.iconImage = iconImage;
        this.secondDivider = secondDivider;
        this.playersLayout = playersLayout;
        this.loadingView = loadingView;
        this.addPartnerView = addPartnerView;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
        this.titleText = titleText;
        this.timeText = timeText;
        this.priceContainer = priceContainer;
        this.firstInfoLayout = firstInfoLayout;
        this.firstIcon = firstIcon;
        this.secondInfoLayout = secondInfoLayout;
        this.secondIcon = secondIcon;
        this.firstInfoText = firstInfoText;
        this.secondInfoText = secondInfoText;
        this.totalPriceLayout = totalPriceLayout;
        this.totalPriceText = totalPriceText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * With twenty lookups, removing or renaming any of these ids in the layout makes bind fail at
     * the first affected one in this sequence. For example, if both R.id.o and R.id.N3 are absent,
     * only R.id.o appears in the message, because the block is left before the later lookups run.
     */
    @NonNull
    public static PaymentMatchInfoFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            View divider = ViewBindings.findChildViewById(rootView, R.id.j);
            if (divider == null) {
                id = R.id.j;
                break missingId;
            }

            LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, R.id.m);
            if (headerContainer == null) {
                id = R.id.m;
                break missingId;
            }

            ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.o);
            if (iconImage == null) {
                id = R.id.o;
                break missingId;
            }

            // R.id.w is bound as a plain View here, and the league binding also binds that id as a
            // View divider.
            View secondDivider = ViewBindings.findChildViewById(rootView, R.id.w);
            if (secondDivider == null) {
                id = R.id.w;
                break missingId;
            }

            RelativeLayout playersLayout = ViewBindings.findChildViewById(rootView, R.id.F);
            if (playersLayout == null) {
                id = R.id.F;
                break missingId;
            }

            GardatorLoadingView loadingView = ViewBindings.findChildViewById(rootView, R.id.R0);
            if (loadingView == null) {
                id = R.id.R0;
                break missingId;
            }

            // Like the loading view, this lookup can fail by type rather than by absence: a view
            // of another class under R.id.T0 is found, then rejected by the cast.
            PaymentMatchAddPartnerViewContainerView addPartnerView = ViewBindings.findChildViewById(rootView, R.id.T0);
            if (addPartnerView == null) {
                id = R.id.T0;
                break missingId;
            }

            // R.id.U0 must be a ConstraintLayout here, while the league binding binds the same id
            // as a LinearLayout. Each binding is checked only against the tree under its own
            // rootView.
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.U0);
            if (contentLayout == null) {
                id = R.id.U0;
                break missingId;
            }

            TextView footerText = ViewBindings.findChildViewById(rootView, R.id.V0);
            if (footerText == null) {
                id = R.id.V0;
                break missingId;
            }

            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.W0);
            if (titleText == null) {
                id = R.id.W0;
                break missingId;
            }

            TextView timeText = ViewBindings.findChildViewById(rootView, R.id.X0);
            if (timeText == null) {
                id = R.id.X0;
                break missingId;
            }

            LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, R.id.q3);
            if (priceContainer == null) {
                id = R.id.q3;
                break missingId;
            }

            ConstraintLayout firstInfoLayout = ViewBindings.findChildViewById(rootView, R.id.r3);
            if (firstInfoLayout == null) {
                id = R.id.r3;
                break missingId;
            }

            ImageView firstIcon = ViewBindings.findChildViewById(rootView, R.id.C3);
            if (firstIcon == null) {
                id = R.id.C3;
                break missingId;
            }

            // The second info group's lookups start only after the whole first group and the price
            // container have succeeded.
            ConstraintLayout secondInfoLayout = ViewBindings.findChildViewById(rootView, R.id.F3);
            if (secondInfoLayout == null) {
                id = R.id.F3;
                break missingId;
            }

            ImageView secondIcon = ViewBindings.findChildViewById(rootView, R.id.G3);
            if (secondIcon == null) {
                id = R.id.G3;
                break missingId;
            }

            TextView firstInfoText = ViewBindings.findChildViewById(rootView, R.id.H3);
            if (firstInfoText == null) {
                id = R.id.H3;
                break missingId;
            }

            TextView secondInfoText = ViewBindings.findChildViewById(rootView, R.id.K3);
            if (secondInfoText == null) {
                id = R.id.K3;
                break missingId;
            }

            LinearLayout totalPriceLayout = ViewBindings.findChildViewById(rootView, R.id.M3);
            if (totalPriceLayout == null) {
                id = R.id.M3;
                break missingId;
            }

            // The final lookup; R.id.N3 is also bound as a TextView in the league binding.
            TextView totalPriceText = ViewBindings.findChildViewById(rootView, R.id.N3);
            if (totalPriceText == null) {
                id = R.id.N3;
                break missingId;
            }

            // Every view was found; casting the root throws ClassCastException instead of the
            // missing-view error if the inflated root is not a ConstraintLayout.
            return new PaymentMatchInfoFragmentBinding((ConstraintLayout) rootView, divider,
                    headerContainer, iconImage, secondDivider, playersLayout, loadingView,
                    addPartnerView, contentLayout, footerText, titleText, timeText, priceContainer,
                    firstInfoLayout, firstIcon, secondInfoLayout, secondIcon, firstInfoText,
                    secondInfoText, totalPriceLayout, totalPriceText);
        }
        // Resolves the first missing id to its resource name for the message; the failure is
        // always reported as NullPointerException, whichever of the twenty views is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
