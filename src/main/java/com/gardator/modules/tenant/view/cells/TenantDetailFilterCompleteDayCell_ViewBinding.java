/*
 * Binds a full-day filter cell: a sport area whose taps go to sportSelect, a sport icon, a
 * horizontal day strip and its container, a show-all-hours switch, loading and empty groups, and a
 * list of times. The switch reports each checked change to showAllHoursChanged without passing the
 * new state, so the cell must read that state from showAllHoursSwitch. unbind clears the fields,
 * then removes the click listener and the checked-change listener.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailFilterCompleteDayCell_ViewBinding implements Unbinder {
  private TenantDetailFilterCompleteDayCell target;

  /**
   * view holds the sport area for its click listener, and view2 holds the switch for its
   * checked-change listener.
   */
  private View view;

  private View view2;

  public TenantDetailFilterCompleteDayCell_ViewBinding(final TenantDetailFilterCompleteDayCell target,
      View source) {
    this.target = target;

    // This view is both stored in sportButtonArea and given the listener, so a missing id throws
    // an exception naming the field and the method.
    View view = Utils.findRequiredView(source, R.id.tenant_detail_filter_complete_day_cell_sport_button, "field 'sportButtonArea' and method 'sportSelect'");
    target.sportButtonArea = view;
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sportSelect();
      }
    });
    target.sportImageView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_filter_complete_day_cell_sport_image_view, "field 'sportImageView'", ImageView.class);
    target.dayScrollView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_filter_complete_day_cell_day_scroll_view, "field 'dayScrollView'", HorizontalScrollView.class);
    target.dayStackView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_filter_complete_day_cell_day_stack_view, "field 'dayStackView'", ViewGroup.class);
    // castView checks the type before the view is stored as a Switch. The listener is set through
    // CompoundButton, which declares setOnCheckedChangeListener.
    View view2 = Utils.findRequiredView(source, R.id.tenant_detail_filter_complete_day_cell_day_show_all_hours_switch, "field 'showAllHoursSwitch' and method 'showAllHoursChanged'");
    target.showAllHoursSwitch = Utils.castView(view2, R.id.tenant_detail_filter_complete_day_cell_day_show_all_hours_switch, "field 'showAllHoursSwitch'", Switch.class);
    this.view2 = view2;
    ((CompoundButton) view2).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Both the switch and the new checked value are ignored; the cell is only told that the
        // state changed. These calls are not debounced, so every toggle fires this, including a
        // change made in code through setChecked.
        target.showAllHoursChanged();
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_filter_complete_day_cell_day_loading_view_group, "field 'loadingView'", ViewGroup.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_filter_complete_day_cell_day_empty_view_group, "field 'emptyView'", ViewGroup.class);
    target.timesRecyclerView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_filter_complete_day_cell_time_recycler_view, "field 'timesRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TenantDetailFilterCompleteDayCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportButtonArea = null;
    target.sportImageView = null;
    target.dayScrollView = null;
    target.dayStackView = null;
    target.showAllHoursSwitch = null;
    target.loadingView = null;
    target.emptyView = null;
    target.timesRecyclerView = null;

    view.setOnClickListener(null);
    view = null;
    ((CompoundButton) view2).setOnCheckedChangeListener(null);
    // Removing the checked-change listener as well stops the switch from calling into the cell
    // after unbind.
    view2 = null;
  }
}
