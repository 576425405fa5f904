/*
 * Connects a VoucherInviteFriendsFragment to six views found under source and to three click
 * targets. A tap on the voucher label, or on the view found in the last lookup, calls
 * copyVoucher(); a tap on the share button calls shareVoucher(); each goes through a debouncing
 * listener that filters rapid repeated taps. unbind() may run at most once: it nulls the six
 * fragment fields, then detaches all three listeners.
 */
package com.gardator.modules.voucher.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class VoucherInviteFriendsFragment_ViewBinding implements Unbinder {
  private VoucherInviteFriendsFragment target;

  /**
   * Views carrying click listeners, kept so unbind() can detach them.
   */
  private View voucherLabelView;

  private View shareVoucherButtonView;

  /**
   * Not stored in any fragment field, so this is the only reference the binding has to detach its
   * listener.
   */
  private View copyVoucherView;

  @UiThread
  public VoucherInviteFriendsFragment_ViewBinding(final VoucherInviteFriendsFragment target,
      View source) {
    this.target = target;

    View view;
    target.descriptionLabel = Utils.findRequiredViewAsType(source, 2131364908, "field 'descriptionLabel'", TextView.class);
    // The same view is stored as voucherLabel and also gets a listener, so the lookup and the cast
    // are separate steps.
    view = Utils.findRequiredView(source, 2131364911, "field 'voucherLabel' and method 'copyVoucher$app_productionReleaseUnsigned'");
    target.voucherLabel = Utils.castView(view, 2131364911, "field 'voucherLabel'", TextView.class);
    voucherLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyVoucher();
      }
    });
    view = Utils.findRequiredView(source, 2131363035, "field 'loadingView'");
    target.loadingView = view;
    target.disabledLabel = Utils.findRequiredViewAsType(source, 2131364909, "field 'disabledLabel'", TextView.class);
    view = Utils.findRequiredView(source, 2131364906, "field 'voucherView'");
    target.voucherView = view;
    view = Utils.findRequiredView(source, 2131364910, "field 'shareVoucherButton' and method 'shareVoucher$app_productionReleaseUnsigned'");
    target.shareVoucherButton = Utils.castView(view, 2131364910, "field 'shareVoucherButton'", Button.class);
    shareVoucherButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareVoucher();
      }
    });
    // A second copy target: a tap on this view also calls copyVoucher(), so the voucher can be
    // copied from two places.
    view = Utils.findRequiredView(source, 2131364907, "method 'copyVoucher$app_productionReleaseUnsigned'");
    copyVoucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyVoucher();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherInviteFriendsFragment target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionLabel = null;
    target.voucherLabel = null;
    target.loadingView = null;
    target.disabledLabel = null;
    target.voucherView = null;
    target.shareVoucherButton = null;

    // Removing the listeners means the views stop holding the fragment through the anonymous
    // listeners, which capture target.
    voucherLabelView.setOnClickListener(null);
    voucherLabelView = null;
    shareVoucherButtonView.setOnClickListener(null);
    shareVoucherButtonView = null;
    copyVoucherView.setOnClickListener(null);
    copyVoucherView = null;
  }
}
