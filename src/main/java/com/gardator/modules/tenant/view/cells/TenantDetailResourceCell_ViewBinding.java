/*
 * Connects a TenantDetailResourceCell to its inflated layout. The constructor looks up six child
 * views by id and stores them in the cell's fields, then routes clicks on the cell's root row to
 * selectResource. unbind reverses both steps and may run only once per binding; a second call
 * throws.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailResourceCell_ViewBinding implements Unbinder {
  private TenantDetailResourceCell target;

  /**
   * Needed only so unbind can detach the click listener, because the target has no field for this
   * view.
   */
  private View viewResourceCell;

  public TenantDetailResourceCell_ViewBinding(final TenantDetailResourceCell target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view has the wrong type, so the layout must
    // contain every one of these views.
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_resource_cell_name_text_view, "field 'nameLabel'", TextView.class);
    target.selectedPropertiesLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_resource_cell_selected_properties_text_view, "field 'selectedPropertiesLabel'", TextView.class);
    target.otherPropertiesLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_resource_cell_other_properties_text_view, "field 'otherPropertiesLabel'", TextView.class);
    target.expandIcon = Utils.findRequiredViewAsType(source, R.id.tenant_detail_resource_cell_collapsable_image_view, "field 'expandIcon'", ImageView.class);
    target.longSeparator = Utils.findRequiredView(source, R.id.tenant_detail_resource_cell_long_separator, "field 'longSeparator'");
    target.smallSeparator = Utils.findRequiredView(source, R.id.tenant_detail_resource_cell_small_separator, "field 'smallSeparator'");
    view = Utils.findRequiredView(source, R.id.tenant_detail_resource_cell, "method 'selectResource'");
    viewResourceCell = view;
    // The debouncing listener drops a click that arrives before an earlier debounced click has
    // been handled, so a double tap calls selectResource once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectResource();
      }
    });
  }

  @Override
  public void unbind() {
    TenantDetailResourceCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameLabel = null;
    target.selectedPropertiesLabel = null;
    target.otherPropertiesLabel = null;
    target.expandIcon = null;
    target.longSeparator = null;
    target.smallSeparator = null;

    // Removing the listener releases the row's hold on the anonymous listener, which itself holds
    // target.
    viewResourceCell.setOnClickListener(null);
    viewResourceCell = null;
  }
}
