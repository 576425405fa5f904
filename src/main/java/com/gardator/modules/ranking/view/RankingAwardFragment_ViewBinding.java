/*
 * Wires a RankingAwardFragment to the views of its layout. The constructor looks up each required
 * view by id inside the given root, stores it in the fragment's fields, and attaches a click
 * listener that calls onContinue. unbind later clears those fields and the listener. Build the
 * binding once the root view exists and call unbind once when the views are torn down, because a
 * second unbind throws.
 */
package com.gardator.modules.ranking.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.synedor.components.user.GardatorUserView;

public final class RankingAwardFragment_ViewBinding implements Unbinder {

    /**
     * The fragment being bound. It becomes null after unbind, and that null is how a repeated
     * unbind is detected.
     */
    private RankingAwardFragment target;

    /**
     * Only the continue control is kept here, because unbind must remove its listener; the other
     * views are reached through the fragment's fields.
     */
    private View view;

    public RankingAwardFragment_ViewBinding(RankingAwardFragment rankingfragment, View view) {
        target = rankingfragment;
        // Each lookup throws an exception carrying the quoted description if the id is missing or
        // the view has another type, so a layout mismatch shows up at bind time rather than as a
        // later null.
        rankingfragment.awardAnimationView = Utils.findRequiredViewAsType(
            view,
            2131364085,
            "field 'awardAnimationView'",
            LottieAnimationView.class
        );
        rankingfragment.descriptionLabel = Utils.findRequiredViewAsType(
            view,
            2131364090,
            "field 'descriptionLabel'",
            TextView.class
        );
        // These three rows are bound as plain View, with no type check.
        rankingfragment.nextPlayerView = Utils.findRequiredView(view, 2131364093, "field 'nextPlayerView'");
        rankingfragment.currentPlayerView = Utils.findRequiredView(view, 2131364089, "field 'currentPlayerView'");
        rankingfragment.previousPlayerView = Utils.findRequiredView(view, 2131364096, "field 'previousPlayerView'");
        rankingfragment.nextPlayerUserView = Utils.findRequiredViewAsType(view, 2131364091, "field 'nextPlayerUserView'", GardatorUserView.class);
        rankingfragment.currentPlayerUserView = Utils.findRequiredViewAsType(view, 2131364087, "field 'currentPlayerUserView'", GardatorUserView.class);
        rankingfragment.previousPlayerUserView = Utils.findRequiredViewAsType(view, 2131364094, "field 'previousPlayerUserView'", GardatorUserView.class);
        rankingfragment.nextPlayerValueLabel = Utils.findRequiredViewAsType(view, 2131364092, "field 'nextPlayerValueLabel'", TextView.class);
        rankingfragment.currentPlayerValueLabel = Utils.findRequiredViewAsType(view, 2131364088, "field 'currentPlayerValueLabel'", TextView.class);
        rankingfragment.previousPlayerValueLabel = Utils.findRequiredViewAsType(view, 2131364095, "field 'previousPlayerValueLabel'", TextView.class);
        // The parameter named view is reassigned here to the continue control and then copied into
        // the field, so from this point the local no longer refers to the root.
        view = Utils.findRequiredView(view, 2131364086, "method 'onContinue'");
        this.view = view;
        // The anonymous listener captures the fragment and keeps it reachable from the view until
        // unbind detaches the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view1) {
                rankingfragment.onContinue();
            }

        });
    }

    @Override
    public void unbind() {
        RankingAwardFragment rankingfragment = target;
        if (rankingfragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means any later unbind hits the exception above.
        target = null;
        rankingfragment.awardAnimationView = null;
        rankingfragment.descriptionLabel = null;
        rankingfragment.nextPlayerView = null;
        rankingfragment.currentPlayerView = null;
        rankingfragment.previousPlayerView = null;
        rankingfragment.nextPlayerUserView = null;
        rankingfragment.currentPlayerUserView = null;
        rankingfragment.previousPlayerUserView = null;
        rankingfragment.nextPlayerValueLabel = null;
        rankingfragment.currentPlayerValueLabel = null;
        rankingfragment.previousPlayerValueLabel = null;
        // Here view is the field, the continue control stored in the constructor.
        view.setOnClickListener(null);
        view = null;
    }
}
