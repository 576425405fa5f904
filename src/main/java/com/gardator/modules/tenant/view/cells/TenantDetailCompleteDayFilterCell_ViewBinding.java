/*
 * Connects a TenantDetailCompleteDayFilterCell to its layout and to two user inputs. Debounced
 * taps on the sport button call sportSelect(), and any change of the only-available-slots switch
 * calls showOnlyAvailableTimeSlotsChanged(). The constructor stores seven views on the cell and
 * keeps its own references to the two views that carry listeners. That lets unbind() remove the
 * listeners after it has nulled the cell's fields.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.time.GardatorDaySelector;

public final class TenantDetailCompleteDayFilterCell_ViewBinding implements Unbinder {
  private TenantDetailCompleteDayFilterCell target;

  /**
   * This is the same view as target.sportButtonArea. It is held separately because unbind() clears
   * the cell field before it detaches the listener.
   */
  private View sportButtonAreaView;

  /**
   * Held as a plain View and cast back to CompoundButton in unbind(). The Switch check in the
   * constructor ensures that cast succeeds.
   */
  private View onlyAvailableSlotsSwitchView;

  public TenantDetailCompleteDayFilterCell_ViewBinding(TenantDetailCompleteDayFilterCell target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both a field and a click method, which is why the description names both.
    view = Utils.findRequiredView(source, R.id.tenant_detail_complete_day_cell_sport_button, "field 'sportButtonArea' and method 'sportSelect'");
    target.sportButtonArea = view;
    sportButtonAreaView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable has run on the
    // main thread, so a fast double tap calls sportSelect() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sportSelect();
      }
    });
    target.sportImageView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_complete_day_cell_sport_image_view, "field 'sportImageView'", ImageView.class);
    target.daySelector = Utils.findRequiredViewAsType(source, R.id.tenant_detail_complete_day_filter_cell_day_selector, "field 'daySelector'", GardatorDaySelector.class);
    view = Utils.findRequiredView(source, R.id.tenant_detail_filter_only_available_time_slots_switch, "field 'onlyAvailableSlotsSwitch' and method 'showOnlyAvailableTimeSlotsChanged'");
    // castView checks that the found view is a Switch. The raw view is then used as a
    // CompoundButton, which Switch extends, to attach the change listener.
    target.onlyAvailableSlotsSwitch = Utils.castView(view, R.id.tenant_detail_filter_only_available_time_slots_switch, "field 'onlyAvailableSlotsSwitch'", Switch.class);
    onlyAvailableSlotsSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The new checked state p1 is not passed on, so the handler receives no argument.
        target.showOnlyAvailableTimeSlotsChanged();
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_filter_complete_day_cell_day_loading_view_group, "field 'loadingView'", ViewGroup.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_filter_complete_day_cell_day_empty_view_group, "field 'emptyView'", ViewGroup.class);
    target.timesRecyclerView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_filter_complete_day_cell_time_recycler_view, "field 'timesRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TenantDetailCompleteDayFilterCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportButtonArea = null;
    target.sportImageView = null;
    target.daySelector = null;
    target.onlyAvailableSlotsSwitch = null;
    target.loadingView = null;
    target.emptyView = null;
    target.timesRecyclerView = null;

    // Listeners are detached last, through the binding's own references, because the matching cell
    // fields were already nulled above.
    sportButtonAreaView.setOnClickListener(null);
    sportButtonAreaView = null;
    ((CompoundButton) onlyAvailableSlotsSwitchView).setOnCheckedChangeListener(null);
    onlyAvailableSlotsSwitchView = null;
  }
}
