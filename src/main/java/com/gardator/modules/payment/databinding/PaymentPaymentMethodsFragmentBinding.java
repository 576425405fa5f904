/*
 * Holds typed references to a payment methods screen whose root is a LinearLayout and whose
 * descendants include a NestedScrollView, a logo, method and card containers, a title, a footer
 * and an add-card button. bind takes the inflated root and resolves the eight children by id in
 * field order. It returns the binding only when all of them exist; otherwise the first absent id
 * ends the search and is reported by name in a NullPointerException. The private constructor
 * leaves bind as the single factory.
 */
package com.gardator.modules.payment.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;

public final class PaymentPaymentMethodsFragmentBinding implements ViewBinding {

    /**
     * Returned by getRoot as a LinearLayout; it is the view handed to bind, cast rather than
     * looked up.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final LinearLayout methodsContainer;

    @NonNull
    public final LinearLayout cardsContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout footerContainer;

    @NonNull
    public final ImageButton addCardButton;

    private PaymentPaymentMethodsFragmentBinding(@NonNull LinearLayout rootLayout,
            @NonNull NestedScrollView scrollView,
            @NonNull RelativeLayout contentLayout,
            @NonNull ImageView logoImage,
            @NonNull LinearLayout methodsContainer,
            @NonNull LinearLayout cardsContainer,
            @NonNull TextView titleText,
            @NonNull LinearLayout footerContainer,
            @NonNull ImageButton addCardButton) {
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.logoImage = logoImage;
        this.methodsContainer = methodsContainer;
        this.cardsContainer = cardsContainer;
        this.titleText = titleText;
        this.footerContainer = footerContainer;
        this.addCardButton = addCardButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * id is assigned only right before each break, which is what makes it definitely assigned when
     * the code after the labeled block reads it. A successful run returns from inside the block
     * and never reaches that code.
     */
    @NonNull
    public static PaymentPaymentMethodsFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.d1);
            if (scrollView == null) {
                id = R.id.d1;
                break missingId;
            }

            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.j1);
            if (contentLayout == null) {
                id = R.id.j1;
                break missingId;
            }

            ImageView logoImage = ViewBindings.findChildViewById(rootView, R.id.k1);
            if (logoImage == null) {
                id = R.id.k1;
                break missingId;
            }

            LinearLayout methodsContainer = ViewBindings.findChildViewById(rootView, R.id.l1);
            if (methodsContainer == null) {
                id = R.id.l1;
                break missingId;
            }

            LinearLayout cardsContainer = ViewBindings.findChildViewById(rootView, R.id.m1);
            if (cardsContainer == null) {
                id = R.id.m1;
                break missingId;
            }

            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.n1);
            if (titleText == null) {
                id = R.id.n1;
                break missingId;
            }

            LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, R.id.o1);
            if (footerContainer == null) {
                id = R.id.o1;
                break missingId;
            }

            // The add-card button sits outside the run of ids from R.id.j1 to R.id.o1 and is
            // checked last, so its absence is reported only when all seven earlier views exist.
            ImageButton addCardButton = ViewBindings.findChildViewById(rootView, R.id.Q3);
            if (addCardButton == null) {
                id = R.id.Q3;
                break missingId;
            }

            // All eight views were found; casting the root throws ClassCastException instead of
            // the missing-view error if the root is not a LinearLayout.
            return new PaymentPaymentMethodsFragmentBinding((LinearLayout) rootView, scrollView,
                    contentLayout, logoImage, methodsContainer, cardsContainer,
                    titleText, footerContainer, addCardButton);
        }
        // Names the first missing id in the message. getResourceName throws
        // Resources.NotFoundException instead if the id itself cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
