/*
 * Binds a RankingWelcomeFragment's Lottie animation view, three text labels and continue button,
 * and forwards taps on the button to next(). unbind nulls those fields, detaches the listener and
 * throws on a second call.
 */
package com.gardator.modules.ranking.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public final class RankingWelcomeFragment_ViewBinding implements Unbinder {

    private RankingWelcomeFragment target;

    private View view;

    public RankingWelcomeFragment_ViewBinding(RankingWelcomeFragment rankingwelcomefragment, View view) {
        target = rankingwelcomefragment;
        rankingwelcomefragment.animationView = Utils.findRequiredViewAsType(view, 2131364176, "field 'animationView'", LottieAnimationView.class);
        rankingwelcomefragment.titleLabel = Utils.findRequiredViewAsType(view, 2131364180, "field 'titleLabel'", TextView.class);
        rankingwelcomefragment.subtitleLabel = Utils.findRequiredViewAsType(view, 2131364179, "field 'subtitleLabel'", TextView.class);
        rankingwelcomefragment.descriptionLabel = Utils.findRequiredViewAsType(view, 2131364178, "field 'descriptionLabel'", TextView.class);
        // One lookup feeds two uses. The View is cast to Button for continueButton, and the same
        // object is kept in this.view so unbind can remove its listener after the fragment's field
        // is nulled.
        View continueButtonView = Utils.findRequiredView(view, 2131364177, "field 'continueButton' and method 'next'");
        rankingwelcomefragment.continueButton = Utils.castView(
            continueButtonView,
            2131364177,
            "field 'continueButton'",
            Button.class
        );
        // this.view is needed because the parameter view, which is still the root, hides the
        // field.
        this.view = continueButtonView;
        this.view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                rankingwelcomefragment.next();
            }

        });
    }

    @Override
    public void unbind() {
        RankingWelcomeFragment rankingwelcomefragment = target;
        if (rankingwelcomefragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first is what makes the check above reject a second unbind.
        target = null;
        rankingwelcomefragment.animationView = null;
        rankingwelcomefragment.titleLabel = null;
        rankingwelcomefragment.subtitleLabel = null;
        rankingwelcomefragment.descriptionLabel = null;
        rankingwelcomefragment.continueButton = null;
        // The listener holds the fragment, so detaching it drops that reference from the button.
        view.setOnClickListener(null);
        view = null;
    }
}
