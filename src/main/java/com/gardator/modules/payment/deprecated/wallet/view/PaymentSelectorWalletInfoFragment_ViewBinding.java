/*
 * Puts one required TextView from the given layout into the fragment's totalAmountLabel field, and
 * takes it back out in unbind. unbind may run only once.
 */
package com.gardator.modules.payment.deprecated.wallet.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class PaymentSelectorWalletInfoFragment_ViewBinding implements Unbinder {
  private PaymentSelectorWalletInfoFragment target;

  public PaymentSelectorWalletInfoFragment_ViewBinding(
      PaymentSelectorWalletInfoFragment target,
      View source) {
    this.target = target;

    target.totalAmountLabel = Utils.findRequiredViewAsType(source, R.id.payment_wallet_total_amount_label, "field 'totalAmountLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentSelectorWalletInfoFragment target = this.target;
    // target is nulled right after this check, so a second unbind throws here and the fragment's
    // field is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalAmountLabel = null;
  }
}
