/*
 * Finds the RecyclerView and the loading view of a VoucherListFragment under source and stores
 * them in its fields. unbind() nulls both and can run only once; a repeat call throws
 * IllegalStateException.
 */
package com.gardator.modules.voucher.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class VoucherListFragment_ViewBinding implements Unbinder {
  private VoucherListFragment target;

  @UiThread
  public VoucherListFragment_ViewBinding(VoucherListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, 2131364185, "field 'recyclerView'", RecyclerView.class);
    // findRequiredView returns a plain View, so no cast is made for loadingView.
    target.loadingView = Utils.findRequiredView(source, 2131364925, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingView = null;
  }
}
