/*
 * Looks up the league payment selector's child views by resource id in a given root view, stores
 * them in the fragment's fields, and wires a click on the commission info button to the fragment's
 * commissionInfo$app_productionRelease method. The constructor does all the binding at once;
 * unbind reverses it by nulling every field it set and detaching the click listener. A fragment's
 * binding must be unbound at most once, because a second call throws instead of silently doing
 * nothing.
 */
package com.gardator.modules.payment.deprecated.league.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.user.GardatorUserView;

public final class PaymentSelectorLeagueInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null here as the sign that the
   * bindings are already cleared.
   */
  private PaymentSelectorLeagueInfoFragment target;

  /**
   * Kept only so unbind can detach the listener, since the fragment has no field of its own for
   * this button.
   */
  private View commissionInfoButton;

  public PaymentSelectorLeagueInfoFragment_ViewBinding(final PaymentSelectorLeagueInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws an IllegalStateException naming the quoted field when the id
    // is absent from source, so a layout missing any of these views fails here rather than later
    // with a null field.
    target.cardView = Utils.findRequiredView(source, R.id.payment_selector_card_group, "field 'cardView'");
    target.iconView = Utils.findRequiredViewAsType(source, R.id.payment_league_selector_icon_view, "field 'iconView'", ImageView.class);
    target.dateTimeLabel = Utils.findRequiredViewAsType(source, R.id.payment_league_selector_datetime_text_view, "field 'dateTimeLabel'", TextView.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.payment_league_selector_name_text_view, "field 'nameLabel'", TextView.class);
    target.locationLabel = Utils.findRequiredViewAsType(source, R.id.payment_league_selector_location_text_view, "field 'locationLabel'", TextView.class);
    target.priceLabel = Utils.findRequiredViewAsType(source, R.id.payment_league_selector_price_text_view, "field 'priceLabel'", TextView.class);
    target.captainAvatarView = Utils.findRequiredViewAsType(source, R.id.payment_league_selector_captain_avatar_view, "field 'captainAvatarView'", GardatorUserView.class);
    target.captainNameLabel = Utils.findRequiredViewAsType(source, R.id.payment_league_selector_captain_name_text_view, "field 'captainNameLabel'", TextView.class);
    target.partnerView = Utils.findRequiredView(source, R.id.payment_league_selector_partner_view, "field 'partnerView'");
    target.partnerAvatarView = Utils.findRequiredViewAsType(source, R.id.payment_league_selector_partner_avatar_view, "field 'partnerAvatarView'", GardatorUserView.class);
    target.partnerNameLabel = Utils.findRequiredViewAsType(source, R.id.payment_league_selector_partner_name_text_view, "field 'partnerNameLabel'", TextView.class);
    target.commissionView = Utils.findRequiredView(source, R.id.payment_selector_commission_view, "field 'commissionView'");
    target.commissionLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_commission_value, "field 'commissionLabel'", TextView.class);
    // The quoted text names the bound method and appears in the exception message if the button is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.payment_selector_commission_info_button, "method 'commissionInfo$app_productionRelease'");
    commissionInfoButton = view;
    // The anonymous listener holds the final target parameter, so the button keeps the fragment
    // reachable until unbind removes the listener; the debouncing base class drops repeat clicks
    // that arrive before its re-enable runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.commissionInfo$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target before clearing makes any later unbind hit the
    // null check and throw.
    PaymentSelectorLeagueInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.iconView = null;
    target.dateTimeLabel = null;
    target.nameLabel = null;
    target.locationLabel = null;
    target.priceLabel = null;
    target.captainAvatarView = null;
    target.captainNameLabel = null;
    target.partnerView = null;
    target.partnerAvatarView = null;
    target.partnerNameLabel = null;
    target.commissionView = null;
    target.commissionLabel = null;

    // Removing the listener drops the button's reference to the fragment captured in the click
    // callback.
    commissionInfoButton.setOnClickListener(null);
    commissionInfoButton = null;
  }
}
