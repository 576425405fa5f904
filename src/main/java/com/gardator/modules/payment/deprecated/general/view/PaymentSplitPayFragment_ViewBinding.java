/*
 * Attaches one debounced click listener that calls the fragment's openVerse handler. It keeps that
 * view so unbind can detach the listener, and it rejects a second unbind.
 */
package com.gardator.modules.payment.deprecated.general.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class PaymentSplitPayFragment_ViewBinding implements Unbinder {
  private PaymentSplitPayFragment target;

  private View view7f0908e6;

  /**
   * No field is set on the target; the view is required, so a missing id makes this constructor
   * throw.
   */
  public PaymentSplitPayFragment_ViewBinding(final PaymentSplitPayFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.payment_split_pay_verse_view, "method 'openVerse$app_productionRelease'");
    view7f0908e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVerse$app_productionRelease();
      }
    });
  }

  /**
   * Removes the listener that captured target, then forgets the view; a second call throws.
   */
  @Override
  public void unbind() {
    PaymentSplitPayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0908e6.setOnClickListener(null);
    view7f0908e6 = null;
  }
}
