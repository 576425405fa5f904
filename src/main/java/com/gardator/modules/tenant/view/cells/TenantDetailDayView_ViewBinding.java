/*
 * Connects a day cell to its layout. Three labels and two marker views are looked up by id and
 * stored in the cell's fields, and a tap on the button view calls the cell's onClick. unbind
 * reverses both steps: it clears the fields and detaches the listener, and it throws if called a
 * second time.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailDayView_ViewBinding implements Unbinder {
  private TenantDetailDayView target;

  /**
   * Kept so that unbind can detach the click listener from the same button view it was set on.
   */
  private View view;

  public TenantDetailDayView_ViewBinding(TenantDetailDayView target) {
    this(target, target);
  }

  public TenantDetailDayView_ViewBinding(TenantDetailDayView target, View source) {
    this.target = target;

    target.dayOfWeekLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_day_day_of_week_text_view, "field 'dayOfWeekLabel'", TextView.class);
    target.dayOfMonthLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_day_day_of_month_text_view, "field 'dayOfMonthLabel'", TextView.class);
    target.monthLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_day_month_text_view, "field 'monthLabel'", TextView.class);
    target.separatorView = Utils.findRequiredView(source, R.id.tenant_detail_day_separator_view, "field 'separatorView'");
    target.selectedView = Utils.findRequiredView(source, R.id.tenant_detail_day_selected_view, "field 'selectedView'");
    // If this id is missing, the lookup throws an exception naming the method before any listener
    // is set.
    View view = Utils.findRequiredView(source, R.id.tenant_detail_day_button_view, "method 'onClick'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    TenantDetailDayView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayOfWeekLabel = null;
    target.dayOfMonthLabel = null;
    target.monthLabel = null;
    target.separatorView = null;
    target.selectedView = null;

    // The listener captures the cell, so detaching it stops the button from keeping the cell
    // reachable after unbind.
    view.setOnClickListener(null);
    view = null;
  }
}
