/*
 * Binds a filter cell to its layout and sends taps on its six clickable views to the cell's
 * methods: previous day, next day, previous times, next times, sport selection and date-time
 * selection. The constructor fills the cell's fields for the sport icon, the time label, the
 * horizontal time strip and its container. It keeps each clickable view in its own field so that
 * unbind can later remove exactly those listeners. unbind clears the cell's fields, then detaches
 * all six listeners, and it may run only once per binding.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailFilterCell_ViewBinding implements Unbinder {
  private TenantDetailFilterCell target;

  /**
   * Holds the previous-day button. view2 to view6 hold, in binding order, the next-times button,
   * the previous-times button, the sport area, the date-time button and the next-day button.
   */
  private View view;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  /**
   * Only this two-argument constructor exists, so the caller must pass the root view whose
   * descendants carry these ids.
   */
  public TenantDetailFilterCell_ViewBinding(final TenantDetailFilterCell target, View source) {
    this.target = target;

    target.sportImageView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_filter_cell_sport_image_view, "field 'sportImageView'", ImageView.class);
    target.timeLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_filter_cell_date_time_text_view, "field 'timeLabel'", TextView.class);
    target.timesScrollView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_filter_cell_times_scroll_view, "field 'timesScrollView'", HorizontalScrollView.class);
    target.timesStackView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_filter_cell_times_stack, "field 'timesStackView'", ViewGroup.class);
    View view = Utils.findRequiredView(source, R.id.tenant_detail_filter_cell_date_previous_button, "field 'previousDayButton' and method 'moveToPreviousDay'");
    // The same view is stored as an ImageButton field and also given a listener. castView throws
    // if the view at this id is of another type.
    target.previousDayButton = Utils.castView(view, R.id.tenant_detail_filter_cell_date_previous_button, "field 'previousDayButton'", ImageButton.class);
    this.view = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToPreviousDay();
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.tenant_detail_filter_cell_time_next_button, "field 'nextTimesButton' and method 'moveToNextTimes'");
    target.nextTimesButton = Utils.castView(view2, R.id.tenant_detail_filter_cell_time_next_button, "field 'nextTimesButton'", ImageButton.class);
    this.view2 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToNextTimes();
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.tenant_detail_filter_cell_time_previous_button, "field 'previousTimesButton' and method 'moveToPreviousTimes'");
    target.previousTimesButton = Utils.castView(view3, R.id.tenant_detail_filter_cell_time_previous_button, "field 'previousTimesButton'", ImageButton.class);
    this.view3 = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToPreviousTimes();
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.tenant_detail_filter_cell_sport_button, "field 'sportButtonArea' and method 'sportSelect'");
    // The sport area is stored as a plain View, so it needs no cast, unlike the three buttons
    // above.
    target.sportButtonArea = view4;
    this.view4 = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sportSelect();
      }
    });
    // The date area is only stored and gets no listener; taps on the date-time button below go to
    // selectDateTime instead.
    target.dateButtonArea = Utils.findRequiredView(source, R.id.tenant_detail_filter_cell_date_button_area, "field 'dateButtonArea'");
    // This view and the next-day view have listeners but no cell field, so only this binding holds
    // them.
    View view5 = Utils.findRequiredView(source, R.id.tenant_detail_filter_cell_date_time_button, "method 'selectDateTime'");
    this.view5 = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDateTime();
      }
    });
    View view6 = Utils.findRequiredView(source, R.id.tenant_detail_filter_cell_date_next_button, "method 'moveToNextDay'");
    this.view6 = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToNextDay();
      }
    });
  }

  @Override
  public void unbind() {
    TenantDetailFilterCell target = this.target;
    // target is cleared before anything else, so a second unbind fails at the null check instead
    // of working on an already cleared cell.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportImageView = null;
    target.timeLabel = null;
    target.timesScrollView = null;
    target.timesStackView = null;
    target.previousDayButton = null;
    target.nextTimesButton = null;
    target.previousTimesButton = null;
    target.sportButtonArea = null;
    target.dateButtonArea = null;

    // Each anonymous listener captures the cell, so removing the listeners stops these views from
    // keeping the cell reachable after unbind.
    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
  }
}
