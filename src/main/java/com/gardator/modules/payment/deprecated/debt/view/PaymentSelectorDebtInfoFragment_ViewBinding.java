/*
 * Binds the price label and the view group that holds the debt entries of the payment selector's
 * debt info fragment. It attaches no click handlers, so unbind only has to clear these two fields
 * and target.
 */
package com.gardator.modules.payment.deprecated.debt.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class PaymentSelectorDebtInfoFragment_ViewBinding implements Unbinder {
  private PaymentSelectorDebtInfoFragment target;

  public PaymentSelectorDebtInfoFragment_ViewBinding(PaymentSelectorDebtInfoFragment target,
      View source) {
    this.target = target;

    target.priceLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_price_text_view, "field 'priceLabel'", TextView.class);
    target.debtsStackView = Utils.findRequiredViewAsType(source, R.id.payment_selector_debt_info_debts_view_group, "field 'debtsStackView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PaymentSelectorDebtInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.priceLabel = null;
    target.debtsStackView = null;
  }
}
