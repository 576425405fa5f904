/*
 * Wires the one button of a TenantDetailNoVisibleMatchesCell so that a tap calls
 * selectOtherTenants, with debouncing against repeated taps. The cell gets no view fields, so
 * unbind only detaches the listener and drops the target.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailNoVisibleMatchesCell_ViewBinding implements Unbinder {
  private TenantDetailNoVisibleMatchesCell target;

  private View noVisibleMatchesButtonView;

  public TenantDetailNoVisibleMatchesCell_ViewBinding(final TenantDetailNoVisibleMatchesCell target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tenant_detail_matches_no_visible_matches_button, "method 'selectOtherTenants'");
    noVisibleMatchesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOtherTenants();
      }
    });
  }

  @Override
  public void unbind() {
    // No target fields are cleared here, so the field is nulled without a local copy. A second
    // call still throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The anonymous listener holds the cell, so removing it lets the button stop referencing the
    // cell.
    noVisibleMatchesButtonView.setOnClickListener(null);
    noVisibleMatchesButtonView = null;
  }
}
