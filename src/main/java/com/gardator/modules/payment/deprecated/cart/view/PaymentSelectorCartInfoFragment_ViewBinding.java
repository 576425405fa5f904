/*
 * Binds a PaymentSelectorCartInfoFragment to fourteen child views: text labels, one ImageView and
 * three untyped containers, each stored in a fragment field by a required lookup. One more view,
 * the commission info button, is only wired to commissionInfo and gets no field. unbind nulls the
 * same fourteen fields and removes that single listener. It throws if run a second time.
 */
package com.gardator.modules.payment.deprecated.cart.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class PaymentSelectorCartInfoFragment_ViewBinding implements Unbinder {
  private PaymentSelectorCartInfoFragment target;

  /**
   * The only view this binding keeps itself; every other view lives only in fragment fields.
   */
  private View commissionInfoButtonView;

  public PaymentSelectorCartInfoFragment_ViewBinding(final PaymentSelectorCartInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name if its id is missing under source, so
    // every one of these ids must exist in the layout.
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_title_text_view, "field 'titleLabel'", TextView.class);
    // cardView, priceView and commisionView are taken as plain Views with no type check, so any
    // view class with these ids binds.
    target.cardView = Utils.findRequiredView(source, R.id.payment_selector_card_group, "field 'cardView'");
    // Typed lookups also throw if the found view is not of the given class, for example if this id
    // were given to a TextView instead of an ImageView.
    target.sportImageView = Utils.findRequiredViewAsType(source, R.id.payment_selector_sport_icon, "field 'sportImageView'", ImageView.class);
    target.resourceNameLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_resource_name, "field 'resourceNameLabel'", TextView.class);
    target.resourceTypeLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_resource_property_value, "field 'resourceTypeLabel'", TextView.class);
    target.cancelationPolicyLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_cancelation_value, "field 'cancelationPolicyLabel'", TextView.class);
    target.dateLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_date, "field 'dateLabel'", TextView.class);
    target.startTimeLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_start_text_view, "field 'startTimeLabel'", TextView.class);
    target.endTimeLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_end_text_view, "field 'endTimeLabel'", TextView.class);
    target.durationLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_duration_text_view, "field 'durationLabel'", TextView.class);
    target.priceView = Utils.findRequiredView(source, R.id.payment_selector_price_relativeLayout, "field 'priceView'");
    target.priceLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_price_text_view, "field 'priceLabel'", TextView.class);
    target.commisionView = Utils.findRequiredView(source, R.id.payment_selector_commision_view, "field 'commisionView'");
    target.commisionLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_commision_value, "field 'commisionLabel'", TextView.class);
    // This button only gets a click handler, so the fragment cannot reach it through a field.
    view = Utils.findRequiredView(source, R.id.payment_selector_commission_info_button, "method 'commissionInfo$app_productionRelease'");
    commissionInfoButtonView = view;
    // The listener captures the fragment and drops a click that arrives while an earlier debounced
    // click is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commissionInfo$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentSelectorCartInfoFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLabel = null;
    target.cardView = null;
    target.sportImageView = null;
    target.resourceNameLabel = null;
    target.resourceTypeLabel = null;
    target.cancelationPolicyLabel = null;
    target.dateLabel = null;
    target.startTimeLabel = null;
    target.endTimeLabel = null;
    target.durationLabel = null;
    target.priceView = null;
    target.priceLabel = null;
    target.commisionView = null;
    target.commisionLabel = null;

    // Only this one listener needs removing, since it is the only one this binding set.
    commissionInfoButtonView.setOnClickListener(null);
    commissionInfoButtonView = null;
  }
}
