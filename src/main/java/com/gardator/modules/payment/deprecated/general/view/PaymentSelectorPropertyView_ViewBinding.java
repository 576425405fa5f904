/*
 * Binds the name and value TextViews of a PaymentSelectorPropertyView. It sets no listeners, so
 * unbind only nulls the two fields, and it throws if called a second time.
 */
package com.gardator.modules.payment.deprecated.general.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class PaymentSelectorPropertyView_ViewBinding implements Unbinder {
  private PaymentSelectorPropertyView target;

  /**
   * Uses the target itself as the search root, so both ids must be found inside the property
   * view's own hierarchy.
   */
  public PaymentSelectorPropertyView_ViewBinding(PaymentSelectorPropertyView target) {
    this(target, target);
  }

  public PaymentSelectorPropertyView_ViewBinding(PaymentSelectorPropertyView target, View source) {
    this.target = target;

    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_property_name, "field 'nameLabel'", TextView.class);
    target.valueLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_property_value, "field 'valueLabel'", TextView.class);
  }

  /**
   * A null target marks an earlier unbind, and a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    PaymentSelectorPropertyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameLabel = null;
    target.valueLabel = null;
  }
}
