/*
 * Builds or wraps the complete-day filter cell, a RelativeLayout holding a sport control, a day
 * selector, empty and loading groups, a time list and an only-available-slots switch row. inflate
 * creates the tree from its layout resource and delegates to bind. bind resolves every id in
 * declaration order and then calls the private constructor, so all fields are final and never null
 * once an instance exists. The binding only finds views: it sets no listeners, adapters, text or
 * visibility, so the owning code drives all state. Any absent id aborts with a
 * NullPointerException naming it, and no partial binding is returned.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;
import com.synedor.components.time.GardatorDaySelector;

public final class TenantDetailCompleteDayFilterCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout tenantDetailCompleteDayCellSportButton;

  @NonNull
  public final ImageView tenantDetailCompleteDayCellSportImageView;

  @NonNull
  public final GardatorDaySelector tenantDetailCompleteDayFilterCellDaySelector;

  /**
   * This group and the loading group below are always both bound. Nothing here toggles their
   * visibility, so the caller decides which of empty, loading or the time list is shown.
   */
  @NonNull
  public final LinearLayout tenantDetailFilterCompleteDayCellDayEmptyViewGroup;

  @NonNull
  public final LinearLayout tenantDetailFilterCompleteDayCellDayLoadingViewGroup;

  /**
   * This class sets no adapter or layout manager on the list; the code that uses the binding has
   * to attach them before items can appear.
   */
  @NonNull
  public final RecyclerView tenantDetailFilterCompleteDayCellTimeRecyclerView;

  /**
   * This is the framework android.widget.Switch. Its checked state is read and written only by
   * callers, never by this binding.
   */
  @NonNull
  public final Switch tenantDetailFilterOnlyAvailableTimeSlotsSwitch;

  @NonNull
  public final RelativeLayout tenantDetailFilterOnlyAvailableTimeSlotsSwitchViewGroup;

  @NonNull
  public final TextView tenantDetailFilterOnlyAvailableTimeSlotsTextView;

  private TenantDetailCompleteDayFilterCellBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout tenantDetailCompleteDayCellSportButton,
      @NonNull ImageView tenantDetailCompleteDayCellSportImageView,
      @NonNull GardatorDaySelector tenantDetailCompleteDayFilterCellDaySelector,
      @NonNull LinearLayout tenantDetailFilterCompleteDayCellDayEmptyViewGroup,
      @NonNull LinearLayout tenantDetailFilterCompleteDayCellDayLoadingViewGroup,
      @NonNull RecyclerView tenantDetailFilterCompleteDayCellTimeRecyclerView,
      @NonNull Switch tenantDetailFilterOnlyAvailableTimeSlotsSwitch,
      @NonNull RelativeLayout tenantDetailFilterOnlyAvailableTimeSlotsSwitchViewGroup,
      @NonNull TextView tenantDetailFilterOnlyAvailableTimeSlotsTextView) {
    this.rootView = rootView;
    this.tenantDetailCompleteDayCellSportButton = tenantDetailCompleteDayCellSportButton;
    this.tenantDetailCompleteDayCellSportImageView = tenantDetailCompleteDayCellSportImageView;
    this.tenantDetailCompleteDayFilterCellDaySelector = tenantDetailCompleteDayFilterCellDaySelector;
    this.tenantDetailFilterCompleteDayCellDayEmptyViewGroup = tenantDetailFilterCompleteDayCellDayEmptyViewGroup;
    this.tenantDetailFilterCompleteDayCellDayLoadingViewGroup = tenantDetailFilterCompleteDayCellDayLoadingViewGroup;
    this.tenantDetailFilterCompleteDayCellTimeRecyclerView = tenantDetailFilterCompleteDayCellTimeRecyclerView;
    this.tenantDetailFilterOnlyAvailableTimeSlotsSwitch = tenantDetailFilterOnlyAvailableTimeSlotsSwitch;
    this.tenantDetailFilterOnlyAvailableTimeSlotsSwitchViewGroup = tenantDetailFilterOnlyAvailableTimeSlotsSwitchViewGroup;
    this.tenantDetailFilterOnlyAvailableTimeSlotsTextView = tenantDetailFilterOnlyAvailableTimeSlotsTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailCompleteDayFilterCellBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the new root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailCompleteDayFilterCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always off in the inflater call, so the value returned here is the cell's own
    // root; the addView below performs the attach.
    View root = inflater.inflate(R.layout.tenant_detail_complete_day_filter_cell, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailCompleteDayFilterCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so a break leaves it pointing at the first absent view in
    // the order written. For example, if both the switch and its label text view are missing, the
    // message names the switch, because its lookup runs earlier.
    missingId: {
      id = R.id.tenant_detail_complete_day_cell_sport_button;
      FrameLayout tenantDetailCompleteDayCellSportButton = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailCompleteDayCellSportButton == null) {
        break missingId;
      }

      id = R.id.tenant_detail_complete_day_cell_sport_image_view;
      ImageView tenantDetailCompleteDayCellSportImageView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailCompleteDayCellSportImageView == null) {
        break missingId;
      }

      // The view found under this id must be a GardatorDaySelector, or the assignment throws
      // ClassCastException rather than breaking out.
      id = R.id.tenant_detail_complete_day_filter_cell_day_selector;
      GardatorDaySelector tenantDetailCompleteDayFilterCellDaySelector = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailCompleteDayFilterCellDaySelector == null) {
        break missingId;
      }

      id = R.id.tenant_detail_filter_complete_day_cell_day_empty_view_group;
      LinearLayout tenantDetailFilterCompleteDayCellDayEmptyViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailFilterCompleteDayCellDayEmptyViewGroup == null) {
        break missingId;
      }

      id = R.id.tenant_detail_filter_complete_day_cell_day_loading_view_group;
      LinearLayout tenantDetailFilterCompleteDayCellDayLoadingViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailFilterCompleteDayCellDayLoadingViewGroup == null) {
        break missingId;
      }

      id = R.id.tenant_detail_filter_complete_day_cell_time_recycler_view;
      RecyclerView tenantDetailFilterCompleteDayCellTimeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailFilterCompleteDayCellTimeRecyclerView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_filter_only_available_time_slots_switch;
      Switch tenantDetailFilterOnlyAvailableTimeSlotsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailFilterOnlyAvailableTimeSlotsSwitch == null) {
        break missingId;
      }

      id = R.id.tenant_detail_filter_only_available_time_slots_switch_view_group;
      RelativeLayout tenantDetailFilterOnlyAvailableTimeSlotsSwitchViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailFilterOnlyAvailableTimeSlotsSwitchViewGroup == null) {
        break missingId;
      }

      id = R.id.tenant_detail_filter_only_available_time_slots_text_view;
      TextView tenantDetailFilterOnlyAvailableTimeSlotsTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailFilterOnlyAvailableTimeSlotsTextView == null) {
        break missingId;
      }

      // All nine lookups succeeded to get here. The cast throws ClassCastException if the given
      // root is not a RelativeLayout.
      return new TenantDetailCompleteDayFilterCellBinding((RelativeLayout) rootView,
          tenantDetailCompleteDayCellSportButton, tenantDetailCompleteDayCellSportImageView,
          tenantDetailCompleteDayFilterCellDaySelector,
          tenantDetailFilterCompleteDayCellDayEmptyViewGroup,
          tenantDetailFilterCompleteDayCellDayLoadingViewGroup,
          tenantDetailFilterCompleteDayCellTimeRecyclerView,
          tenantDetailFilterOnlyAvailableTimeSlotsSwitch,
          tenantDetailFilterOnlyAvailableTimeSlotsSwitchViewGroup,
          tenantDetailFilterOnlyAvailableTimeSlotsTextView);
    }
    // The int id is turned into its package:id/entry name so the message identifies the layout
    // element; an id unknown to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
