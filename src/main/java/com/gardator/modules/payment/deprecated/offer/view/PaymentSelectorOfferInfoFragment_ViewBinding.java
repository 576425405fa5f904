/*
 * Looks up six views of the offer info layout by id and stores each one in the matching field of
 * the given fragment. Unbind nulls the same six fields so the fragment no longer holds those
 * views. The constructor binds, unbind releases, and unbind succeeds only once per binding.
 */
package com.gardator.modules.payment.deprecated.offer.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class PaymentSelectorOfferInfoFragment_ViewBinding implements Unbinder {
  private PaymentSelectorOfferInfoFragment target;

  public PaymentSelectorOfferInfoFragment_ViewBinding(PaymentSelectorOfferInfoFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view has the wrong type. The
    // quoted text names the field in that error.
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_title_text_view, "field 'titleLabel'", TextView.class);
    target.subtitleLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_subtitle_text_view, "field 'subtitleLabel'", TextView.class);
    target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_description_text_view, "field 'descriptionLabel'", TextView.class);
    target.propertiesStackView = Utils.findRequiredViewAsType(source, R.id.payment_selector_properties_view_group, "field 'propertiesStackView'", ViewGroup.class);
    target.priceLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_price_text_view, "field 'priceLabel'", TextView.class);
    target.discountLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_discount_text_view, "field 'discountLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentSelectorOfferInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields makes any later unbind throw at the check
    // above.
    this.target = null;

    target.titleLabel = null;
    target.subtitleLabel = null;
    target.descriptionLabel = null;
    target.propertiesStackView = null;
    target.priceLabel = null;
    target.discountLabel = null;
  }
}
