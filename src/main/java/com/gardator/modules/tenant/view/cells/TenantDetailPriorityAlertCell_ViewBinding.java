/*
 * Binds the single banner of a TenantDetailPriorityAlertCell, which must be an
 * UpgradeToPremiumComposeView, and clears it on the one permitted unbind.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;
import com.gardator.modules.notification.view.UpgradeToPremiumComposeView;

public final class TenantDetailPriorityAlertCell_ViewBinding implements Unbinder {
  private TenantDetailPriorityAlertCell target;

  public TenantDetailPriorityAlertCell_ViewBinding(TenantDetailPriorityAlertCell target,
      View source) {
    this.target = target;

    // The lookup throws if the id is absent under source or the view found has another class.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_availability_notification_banner, "field 'bannerView'", UpgradeToPremiumComposeView.class);
  }

  @Override
  public void unbind() {
    TenantDetailPriorityAlertCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
  }
}
