/*
 * Wraps five descendant views of an offer confirmation screen rooted at a RelativeLayout: a
 * background view, a CardView, a title, a Lottie animation view and a message text. bind looks the
 * children up by id, from R.id.e1 to R.id.i1, in order. It returns a fully populated binding, or
 * throws naming the first id not found.
 */
package com.gardator.modules.payment.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.gardator.modules.payment.R;

public final class PaymentOfferConfirmationFragmentBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView titleText;

    /**
     * Typed as LottieAnimationView from the Lottie library, so the view under R.id.h1 must be that
     * class or a subclass for the typed lookup to succeed.
     */
    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final TextView messageText;

    private PaymentOfferConfirmationFragmentBinding(@NonNull RelativeLayout rootLayout,
            @NonNull View backgroundView,
            @NonNull CardView cardView,
            @NonNull TextView titleText,
            @NonNull LottieAnimationView animationView,
            @NonNull TextView messageText) {
        this.rootLayout = rootLayout;
        this.backgroundView = backgroundView;
        this.cardView = cardView;
        this.titleText = titleText;
        this.animationView = animationView;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Each failed lookup records its id and leaves the labeled block at once. If R.id.f1 and
     * R.id.i1 were both missing, only R.id.f1 would reach the message.
     */
    @NonNull
    public static PaymentOfferConfirmationFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            View backgroundView = ViewBindings.findChildViewById(rootView, R.id.e1);
            if (backgroundView == null) {
                id = R.id.e1;
                break missingId;
            }

            CardView cardView = ViewBindings.findChildViewById(rootView, R.id.f1);
            if (cardView == null) {
                id = R.id.f1;
                break missingId;
            }

            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.g1);
            if (titleText == null) {
                id = R.id.g1;
                break missingId;
            }

            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, R.id.h1);
            if (animationView == null) {
                id = R.id.h1;
                break missingId;
            }

            TextView messageText = ViewBindings.findChildViewById(rootView, R.id.i1);
            if (messageText == null) {
                id = R.id.i1;
                break missingId;
            }

            // Only reached once all five views exist; the root cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new PaymentOfferConfirmationFragmentBinding((RelativeLayout) rootView, backgroundView,
                    cardView, titleText, animationView, messageText);
        }
        // Looks up the resource name of the first missing id and throws NullPointerException
        // carrying it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
