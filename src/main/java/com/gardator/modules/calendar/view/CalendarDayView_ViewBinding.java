/*
 * Binds a calendar day cell: three labels, a separator and a selected marker go into fields, and a
 * tap on the container calls onClick on the cell. unbind clears those fields and the container
 * listener, and may run only once.
 */
package com.gardator.modules.calendar.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class CalendarDayView_ViewBinding implements Unbinder {
  private CalendarDayView target;

  private View containerView;

  /**
   * For a custom view that is its own root, the cell serves as both target and the view searched
   * for ids, so its layout must already be inflated into it or the lookups throw.
   */
  public CalendarDayView_ViewBinding(CalendarDayView target) {
    this(target, target);
  }

  public CalendarDayView_ViewBinding(final CalendarDayView target, View source) {
    this.target = target;

    View view;
    target.dayOfWeekLabel = Utils.findRequiredViewAsType(source, R.id.view_calendar_day_day_label, "field 'dayOfWeekLabel'", TextView.class);
    target.dayOfMonthLabel = Utils.findRequiredViewAsType(source, R.id.view_calendar_day_day_number_label, "field 'dayOfMonthLabel'", TextView.class);
    target.monthLabel = Utils.findRequiredViewAsType(source, R.id.view_calendar_day_month_label, "field 'monthLabel'", TextView.class);
    // The separator and selected marker are kept as plain Views with no type check.
    target.separatorView = Utils.findRequiredView(source, R.id.view_calendar_day_bottom_separator, "field 'separatorView'");
    target.selectedView = Utils.findRequiredView(source, R.id.view_calendar_day_selected, "field 'selectedView'");
    // Only the container id gets a listener. A tap reaches onClick
    // through the container, not through any of the labels bound above.
    view = Utils.findRequiredView(source, R.id.view_calendar_day_container, "method 'onClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CalendarDayView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayOfWeekLabel = null;
    target.dayOfMonthLabel = null;
    target.monthLabel = null;
    target.separatorView = null;
    target.selectedView = null;

    // Detaching the listener stops taps on the container from reaching the cell after its fields
    // have been cleared.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
