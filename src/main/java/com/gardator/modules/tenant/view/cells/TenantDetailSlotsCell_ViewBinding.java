/*
 * Fills four view fields of a slots cell from its root view at construction, and unbind drops
 * those references so the cell no longer holds the views. Unbind may run only once per binding.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailSlotsCell_ViewBinding implements Unbinder {
  private TenantDetailSlotsCell target;

  public TenantDetailSlotsCell_ViewBinding(TenantDetailSlotsCell target, View source) {
    this.target = target;

    // Required lookups throw if an id is absent from the source view, so a layout missing any of
    // these four views fails at construction instead of leaving a null field.
    target.slotsStackView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_slots_cell_container, "field 'slotsStackView'", ViewGroup.class);
    target.notAvailableView = Utils.findRequiredView(source, R.id.tenant_detail_slots_cell_not_available, "field 'notAvailableView'");
    target.longSeparator = Utils.findRequiredView(source, R.id.tenant_detail_slots_cell_long_separator, "field 'longSeparator'");
    target.smallSeparator = Utils.findRequiredView(source, R.id.tenant_detail_slots_cell_small_separator, "field 'smallSeparator'");
  }

  @Override
  public void unbind() {
    TenantDetailSlotsCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slotsStackView = null;
    target.notAvailableView = null;
    target.longSeparator = null;
    target.smallSeparator = null;
  }
}
