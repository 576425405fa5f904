/*
 * Assigns the balance, name and description TextViews of a VoucherListOfferItemCell from source,
 * throwing if any is missing or is not a TextView. No click listeners are attached, so unbind()
 * only clears the three fields, and it rejects a second call by checking whether target is already
 * null.
 */
package com.gardator.modules.voucher.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class VoucherListOfferItemCell_ViewBinding implements Unbinder {
  private VoucherListOfferItemCell target;

  @UiThread
  public VoucherListOfferItemCell_ViewBinding(VoucherListOfferItemCell target, View source) {
    this.target = target;

    target.balanceLabel = Utils.findRequiredViewAsType(source, 2131364918, "field 'balanceLabel'", TextView.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, 2131364921, "field 'nameLabel'", TextView.class);
    target.descriptionLabel = Utils.findRequiredViewAsType(source, 2131364920, "field 'descriptionLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherListOfferItemCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.balanceLabel = null;
    target.nameLabel = null;
    target.descriptionLabel = null;
  }
}
