/*
 * Binds a TenantDetailMembershipsFragment to its views. The constructor fills four fragment fields
 * and sends taps on the continue button to continueTapped through a debouncing listener. That
 * button is also kept privately so unbind, which may run only once, can remove its listener after
 * clearing the fragment's fields.
 */
package com.gardator.modules.tenant.view;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailMembershipsFragment_ViewBinding implements Unbinder {
  private TenantDetailMembershipsFragment target;

  /**
   * Holds the continue button only so unbind can detach its click listener.
   */
  private View view7f0a07a1;

  @UiThread
  public TenantDetailMembershipsFragment_ViewBinding(
      final TenantDetailMembershipsFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.memberships_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.memberships_bottom_bar, "field 'bottomBar'", LinearLayout.class);
    // The same found view serves both the continueButton field, after a cast to Button, and the
    // click handler.
    view = Utils.findRequiredView(source, R.id.memberships_continue_button, "field 'continueButton' and method 'continueTapped'");
    target.continueButton = Utils.castView(view, R.id.memberships_continue_button, "field 'continueButton'", Button.class);
    view7f0a07a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.continueTapped();
      }
    });
    // The alert dialog view is found after the listener is set, but it is just as required.
    // Binding throws if it is missing.
    target.alertDialogView = Utils.findRequiredViewAsType(source, R.id.memberships_alert_dialog_view, "field 'alertDialogView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TenantDetailMembershipsFragment target = this.target;
    // Nulling target marks the binding as cleared, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.bottomBar = null;
    target.continueButton = null;
    target.alertDialogView = null;

    view7f0a07a1.setOnClickListener(null);
    view7f0a07a1 = null;
  }
}
