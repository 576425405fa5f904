/*
 * Fills a VoucherListItemCell's four view fields from source: three TextViews, plus a card view
 * kept as a plain View. If any view is absent, or a TextView field's view has another type, the
 * constructor throws. unbind() clears the fields once; a repeat call throws IllegalStateException
 * because target is already null.
 */
package com.gardator.modules.voucher.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class VoucherListItemCell_ViewBinding implements Unbinder {
  private VoucherListItemCell target;

  @UiThread
  public VoucherListItemCell_ViewBinding(VoucherListItemCell target, View source) {
    this.target = target;

    target.amount = Utils.findRequiredViewAsType(source, 2131364914, "field 'amount'", TextView.class);
    target.voucherTitle = Utils.findRequiredViewAsType(source, 2131364915, "field 'voucherTitle'", TextView.class);
    target.cardView = Utils.findRequiredView(source, 2131362146, "field 'cardView'");
    target.warning = Utils.findRequiredViewAsType(source, 2131364916, "field 'warning'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherListItemCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amount = null;
    target.voucherTitle = null;
    target.cardView = null;
    target.warning = null;
  }
}
