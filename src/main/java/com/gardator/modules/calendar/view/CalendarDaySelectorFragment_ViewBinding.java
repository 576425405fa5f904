/*
 * Binds the day selector fragment to its layout: the all-days button and the calendar picker go
 * into fields, and taps on the all-days, today and tomorrow views call allDays, today and tomorrow
 * on the fragment. A missing id makes the constructor throw. The three tapped views are remembered
 * here so that unbind can remove their listeners after clearing the fragment's two fields.
 */
package com.gardator.modules.calendar.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.squareup.timessquare.CalendarPickerView;

public final class CalendarDaySelectorFragment_ViewBinding implements Unbinder {
  private CalendarDaySelectorFragment target;

  private View allDaysButtonView;

  private View todayButtonView;

  private View tomorrowButtonView;

  public CalendarDaySelectorFragment_ViewBinding(final CalendarDaySelectorFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fragment_calendar_day_selector_stack_date_time_summary_button, "field 'allDaysButton' and method 'allDays'");
    target.allDaysButton = Utils.castView(view, R.id.fragment_calendar_day_selector_stack_date_time_summary_button, "field 'allDaysButton'", Button.class);
    allDaysButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.allDays();
      }
    });
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_day_selector_stack_calendar_view, "field 'calendarView'", CalendarPickerView.class);
    // Today and tomorrow are listener-only bindings, so the fragment gets no field for them and
    // todayButtonView and tomorrowButtonView are their only references here.
    view = Utils.findRequiredView(source, R.id.fragment_calendar_day_selector_stack_all_day_button_today, "method 'today'");
    todayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.today();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_calendar_day_selector_stack_all_day_button_tomorrow, "method 'tomorrow'");
    tomorrowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tomorrow();
      }
    });
  }

  @Override
  public void unbind() {
    CalendarDaySelectorFragment target = this.target;
    // A binding can be unbound once; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allDaysButton = null;
    target.calendarView = null;

    // Clearing the listeners drops the captured fragment, so these views can no longer call
    // allDays, today or tomorrow on it.
    allDaysButtonView.setOnClickListener(null);
    allDaysButtonView = null;
    todayButtonView.setOnClickListener(null);
    todayButtonView = null;
    tomorrowButtonView.setOnClickListener(null);
    tomorrowButtonView = null;
  }
}
