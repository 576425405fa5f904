/*
 * Connects a TenantDetailAccountLinkCell to its layout. The constructor stores two required views
 * on the cell and sends debounced taps on the link button to linkAccount(). unbind() undoes this
 * once.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailAccountLinkCell_ViewBinding implements Unbinder {
  private TenantDetailAccountLinkCell target;

  /**
   * The cell has no field for the button, so this reference is the only way unbind() can reach it
   * to remove the listener.
   */
  private View linkAccountButtonView;

  public TenantDetailAccountLinkCell_ViewBinding(TenantDetailAccountLinkCell target, View source) {
    this.target = target;

    target.linkAccountView = Utils.findRequiredView(source, R.id.tenant_detail_tenant_account_link, "field 'linkAccountView'");
    target.linkedAccountView = Utils.findRequiredView(source, R.id.tenant_detail_tenant_account_linked, "field 'linkedAccountView'");
    View view;
    view = Utils.findRequiredView(source, R.id.tenant_detail_tenant_account_link_button, "method 'linkAccount'");
    linkAccountButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linkAccount();
      }
    });
  }

  @Override
  public void unbind() {
    TenantDetailAccountLinkCell target = this.target;
    // target doubles as the bound flag, so a second unbind() throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linkAccountView = null;
    target.linkedAccountView = null;

    // The anonymous listener captured the cell through the constructor parameter, so removing it
    // also stops the button from keeping the cell reachable.
    linkAccountButtonView.setOnClickListener(null);
    linkAccountButtonView = null;
  }
}
