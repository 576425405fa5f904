/*
 * Connects a TournamentConfirmationFragment to views inside its layout. The constructor looks up
 * each required view under source by resource id and stores it in the fragment's fields, and
 * unbind later sets those fields back to null. The constructor must run first. unbind may run only
 * once, since it clears target and a second call throws.
 */
package com.gardator.modules.tournament.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.gardator.R;

public final class TournamentConfirmationFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value afterwards marks the binding as spent.
     */
    private TournamentConfirmationFragment target;

    public TournamentConfirmationFragment_ViewBinding(TournamentConfirmationFragment target, View source) {
        this.target = target;

        target.contentView = Utils.findRequiredView(source, R.id.tournament_confirmation_content_view, "field 'contentView'");
        target.iconView = Utils.findRequiredViewAsType(source, R.id.tournament_confirmation_icon_view, "field 'iconView'", ImageView.class);
        target.titleLabel = Utils.findRequiredViewAsType(source, R.id.tournament_confirmation_title_label, "field 'titleLabel'", TextView.class);
        target.dateLabel = Utils.findRequiredViewAsType(source, R.id.tournament_confirmation_date_label, "field 'dateLabel'", TextView.class);
        target.priceLabel = Utils.findRequiredViewAsType(source, R.id.tournament_confirmation_price_label, "field 'priceLabel'", TextView.class);
        // Both animations come from required lookups, so neither can be null, and the list holds
        // two views in the order animation_1 then animation_2.
        target.animationViews = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.tournament_confirmation_animation_1, "field 'animationViews'", LottieAnimationView.class),
                Utils.findRequiredViewAsType(source, R.id.tournament_confirmation_animation_2, "field 'animationViews'", LottieAnimationView.class)
        );
    }

    @Override
    public void unbind() {
        TournamentConfirmationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentView = null;
        target.iconView = null;
        target.titleLabel = null;
        target.dateLabel = null;
        target.priceLabel = null;
        target.animationViews = null;
    }
}
