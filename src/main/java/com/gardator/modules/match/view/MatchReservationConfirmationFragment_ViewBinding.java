/*
 * Binds a MatchReservationConfirmationFragment's fields to the views of its confirmation layout
 * and clears them again on unbind. No click listeners are attached, so binding is only lookup and
 * unbind only nulls the fragment's fields. A second unbind throws.
 */
package com.gardator.modules.match.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.gardator.R;

public final class MatchReservationConfirmationFragment_ViewBinding implements Unbinder {
  private MatchReservationConfirmationFragment target;

  public MatchReservationConfirmationFragment_ViewBinding(MatchReservationConfirmationFragment target,
      View source) {
    this.target = target;

    target.contentView = Utils.findRequiredView(source, R.id.match_reservation_confirmation_content_view, "field 'contentView'");
    target.iconView = Utils.findRequiredViewAsType(source, R.id.match_reservation_confirmation_icon_view, "field 'iconView'", ImageView.class);
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.match_reservation_confirmation_title_label, "field 'titleLabel'", TextView.class);
    target.messageLabel = Utils.findRequiredViewAsType(source, R.id.match_reservation_confirmation_message_label, "field 'messageLabel'", TextView.class);
    target.dateLabel = Utils.findRequiredViewAsType(source, R.id.match_reservation_confirmation_date_label, "field 'dateLabel'", TextView.class);
    target.priceLabel = Utils.findRequiredViewAsType(source, R.id.match_reservation_confirmation_price_label, "field 'priceLabel'", TextView.class);
    // Both animations are required lookups, so neither can be null here and listFilteringNull
    // yields a two-element list: index 0 holds animation_1 and index 1 holds animation_2.
    target.animationViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.match_reservation_confirmation_animation_1, "field 'animationViews'", LottieAnimationView.class),
        Utils.findRequiredViewAsType(source, R.id.match_reservation_confirmation_animation_2, "field 'animationViews'", LottieAnimationView.class));
  }

  @Override
  public void unbind() {
    MatchReservationConfirmationFragment target = this.target;
    // The null check on target is the only guard against double unbinding, since this class keeps
    // no listener views of its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.iconView = null;
    target.titleLabel = null;
    target.messageLabel = null;
    target.dateLabel = null;
    target.priceLabel = null;
    // Dropping the list releases both animation views with one assignment.
    target.animationViews = null;
  }
}
