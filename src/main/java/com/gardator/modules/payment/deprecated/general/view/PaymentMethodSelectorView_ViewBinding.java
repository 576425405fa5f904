/*
 * Binds an icon and two text labels of the payment method selector view to its fields, with no
 * click handling.
 */
package com.gardator.modules.payment.deprecated.general.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class PaymentMethodSelectorView_ViewBinding implements Unbinder {
  private PaymentMethodSelectorView target;

  /**
   * Uses the view itself as the lookup source, so the three ids must resolve to the view itself or
   * one of its descendants.
   */
  public PaymentMethodSelectorView_ViewBinding(PaymentMethodSelectorView target) {
    this(target, target);
  }

  public PaymentMethodSelectorView_ViewBinding(PaymentMethodSelectorView target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.payment_method_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.payment_method_description, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.payment_method_name, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentMethodSelectorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is cleared it stays null, so binding the view again requires a new instance of
    // this class.
    this.target = null;

    target.icon = null;
    target.name = null;
    target.description = null;
  }
}
