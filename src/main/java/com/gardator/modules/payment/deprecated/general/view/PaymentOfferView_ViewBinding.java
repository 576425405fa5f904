/*
 * Binds the offer view's name label and makes the promotion view pass debounced taps to
 * onClick$app_productionRelease. The one-argument constructor searches the offer view's own
 * hierarchy. unbind clears the label, detaches the listener and rejects a second call.
 */
package com.gardator.modules.payment.deprecated.general.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class PaymentOfferView_ViewBinding implements Unbinder {
  private PaymentOfferView target;

  private View view7f09084f;

  public PaymentOfferView_ViewBinding(PaymentOfferView target) {
    this(target, target);
  }

  public PaymentOfferView_ViewBinding(final PaymentOfferView target, View source) {
    this.target = target;

    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.payment_promotion_name_text_view, "field 'nameLabel'", TextView.class);
    // Only the click target is kept here; the offer view gets no field for it.
    view7f09084f = Utils.findRequiredView(source, R.id.payment_promotion_view, "method 'onClick$app_productionRelease'");
    view7f09084f.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentOfferView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameLabel = null;

    // The listener holds the offer view captured at construction, so it is removed explicitly;
    // nulling target alone would leave taps still reaching that view.
    view7f09084f.setOnClickListener(null);
    view7f09084f = null;
  }
}
