/*
 * Wires the tournament info fragment to its layout. Fifteen views are found by id and assigned to
 * fragment fields, and the commission info button gets a click listener that calls back into the
 * fragment. The binding keeps its own reference to that button so unbind can detach the listener,
 * and unbind then nulls every field the constructor set. The constructor binds once, and unbind
 * succeeds only once per binding.
 */
package com.gardator.modules.payment.deprecated.tournament.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.user.GardatorUserView;

public final class PaymentSelectorTournamentInfoFragment_ViewBinding implements Unbinder {
  private PaymentSelectorTournamentInfoFragment target;

  /**
   * Held only so unbind can remove the click listener; no fragment field stores this button.
   */
  private View commissionInfoButtonView;

  public PaymentSelectorTournamentInfoFragment_ViewBinding(
      final PaymentSelectorTournamentInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns a plain View, so only the view's presence is checked. The AsType
    // lookups also check the view's class.
    target.cardView = Utils.findRequiredView(source, R.id.payment_selector_card_group, "field 'cardView'");
    target.iconView = Utils.findRequiredViewAsType(source, R.id.payment_tournament_selector_icon_view, "field 'iconView'", ImageView.class);
    target.dateTimeLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_selector_datetime_text_view, "field 'dateTimeLabel'", TextView.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_selector_name_text_view, "field 'nameLabel'", TextView.class);
    target.locationLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_selector_location_text_view, "field 'locationLabel'", TextView.class);
    target.priceLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_selector_price_text_view, "field 'priceLabel'", TextView.class);
    target.userAvatarView = Utils.findRequiredViewAsType(source, R.id.payment_tournament_selector_user_avatar_view, "field 'userAvatarView'", GardatorUserView.class);
    target.userNameLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_selector_user_name_text_view, "field 'userNameLabel'", TextView.class);
    target.userPriceLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_selector_user_price_text_view, "field 'userPriceLabel'", TextView.class);
    target.coupleView = Utils.findRequiredView(source, R.id.payment_tournament_selector_couple_view, "field 'coupleView'");
    target.coupleAvatarView = Utils.findRequiredViewAsType(source, R.id.payment_tournament_selector_couple_avatar_view, "field 'coupleAvatarView'", GardatorUserView.class);
    target.coupleNameLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_selector_couple_name_text_view, "field 'coupleNameLabel'", TextView.class);
    target.couplePriceLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_selector_couple_price_text_view, "field 'couplePriceLabel'", TextView.class);
    target.commisionView = Utils.findRequiredView(source, R.id.payment_selector_commision_view, "field 'commisionView'");
    target.commisionLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_commision_value, "field 'commisionLabel'", TextView.class);
    // The button is looked up only for its click handler, so the description names the method, and
    // a missing id is reported against that method.
    view = Utils.findRequiredView(source, R.id.payment_selector_commission_info_button, "method 'commissionInfo$app_productionRelease'");
    commissionInfoButtonView = view;
    // DebouncingOnClickListener drops further clicks that arrive before it re-enables, so a quick
    // double tap calls commissionInfo$app_productionRelease once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final constructor parameter target, not the
        // binding's field, so it still reaches the fragment after unbind clears that field, until
        // the listener is removed.
        target.commissionInfo$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentSelectorTournamentInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.iconView = null;
    target.dateTimeLabel = null;
    target.nameLabel = null;
    target.locationLabel = null;
    target.priceLabel = null;
    target.userAvatarView = null;
    target.userNameLabel = null;
    target.userPriceLabel = null;
    target.coupleView = null;
    target.coupleAvatarView = null;
    target.coupleNameLabel = null;
    target.couplePriceLabel = null;
    target.commisionView = null;
    target.commisionLabel = null;

    // Detaching the listener drops the button's hold on the anonymous class, and through it on the
    // fragment.
    commissionInfoButtonView.setOnClickListener(null);
    commissionInfoButtonView = null;
  }
}
