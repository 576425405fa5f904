/*
 * Looks up the show-all switch inside a cell's root view and assigns it to the cell's field at
 * construction, and unbind later clears that field; unbind works once per binding.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailShowHiddenActivitiesCell_ViewBinding implements Unbinder {
  private TenantDetailShowHiddenActivitiesCell target;

  public TenantDetailShowHiddenActivitiesCell_ViewBinding(
      TenantDetailShowHiddenActivitiesCell target, View source) {
    this.target = target;

    target.showAllActivitiesSwitch = Utils.findRequiredViewAsType(source, R.id.tenant_detail_show_all_switch, "field 'showAllActivitiesSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    TenantDetailShowHiddenActivitiesCell target = this.target;
    // A cleared target means unbind already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showAllActivitiesSwitch = null;
  }
}
