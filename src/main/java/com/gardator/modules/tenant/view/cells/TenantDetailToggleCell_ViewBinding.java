/*
 * Connects a TenantDetailToggleCell to its layout by looking up its text view and switch. Any
 * change to the switch's checked state calls showOnlyAvailableCourtsChanged. unbind nulls both
 * fields and removes the listener, and it may run once only.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailToggleCell_ViewBinding implements Unbinder {
  private TenantDetailToggleCell target;

  /**
   * Stored as a View, so attaching and removing the listener both need a cast to CompoundButton.
   */
  private View viewToggle;

  public TenantDetailToggleCell_ViewBinding(final TenantDetailToggleCell target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_toggle_cell_text_view, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tenant_detail_toggle_cell_view_switch, "field 'toggle' and method 'showOnlyAvailableCourtsChanged'");
    target.toggle = Utils.castView(view, R.id.tenant_detail_toggle_cell_view_switch, "field 'toggle'", Switch.class);
    viewToggle = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Fires on programmatic setChecked as well as on taps, without debouncing. isChecked is not
      // passed on, so the cell has to read toggle itself.
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.showOnlyAvailableCourtsChanged();
      }
    });
  }

  @Override
  public void unbind() {
    TenantDetailToggleCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.toggle = null;

    ((CompoundButton) viewToggle).setOnCheckedChangeListener(null);
    viewToggle = null;
  }
}
