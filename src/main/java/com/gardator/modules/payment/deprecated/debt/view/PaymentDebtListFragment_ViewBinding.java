/*
 * Wires the debt list fragment's balance label, recycler view, and its debts, loading and empty
 * views from an inflated layout, and makes the pay button call payDebt. Every lookup is required,
 * so a layout without any of these ids fails during construction rather than leaving a null field.
 * unbind undoes this wiring and throws if called a second time.
 */
package com.gardator.modules.payment.deprecated.debt.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class PaymentDebtListFragment_ViewBinding implements Unbinder {
  private PaymentDebtListFragment target;

  private View view7f0907d4;

  public PaymentDebtListFragment_ViewBinding(final PaymentDebtListFragment target, View source) {
    this.target = target;

    target.debtBalanceLabel = Utils.findRequiredViewAsType(source, R.id.payment_debt_list_balance_text_view, "field 'debtBalanceLabel'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.payment_debt_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // These three are taken as plain View with no type cast, so any view class at these ids is
    // accepted.
    target.debtsView = Utils.findRequiredView(source, R.id.payment_debt_list_view, "field 'debtsView'");
    target.loadingView = Utils.findRequiredView(source, R.id.payment_debt_list_loading_view, "field 'loadingView'");
    target.emptyView = Utils.findRequiredView(source, R.id.payment_debt_list_empty_view, "field 'emptyView'");
    view7f0907d4 = Utils.findRequiredView(source, R.id.payment_debt_list_pay_button, "method 'payDebt'");
    view7f0907d4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payDebt();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentDebtListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.debtBalanceLabel = null;
    target.recyclerView = null;
    target.debtsView = null;
    target.loadingView = null;
    target.emptyView = null;

    // The listener must be removed because it calls the fragment captured at construction, not
    // this.target. If it were left in place, a tap after unbind would still call payDebt.
    view7f0907d4.setOnClickListener(null);
    view7f0907d4 = null;
  }
}
