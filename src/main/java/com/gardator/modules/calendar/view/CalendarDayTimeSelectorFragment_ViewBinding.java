/*
 * Binds the day-and-time selector fragment: a horizontal scroller, the day stack inside it, a
 * wheel time picker and a summary label go into fields, and a tap on the summary button calls
 * save. Each lookup throws on a missing id, and the typed lookups also throw on a view of another
 * type. unbind clears the four fields, detaches the save listener and may run only once.
 */
package com.gardator.modules.calendar.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.gardator.R;

public final class CalendarDayTimeSelectorFragment_ViewBinding implements Unbinder {
  private CalendarDayTimeSelectorFragment target;

  private View saveButtonView;

  public CalendarDayTimeSelectorFragment_ViewBinding(final CalendarDayTimeSelectorFragment target,
      View source) {
    this.target = target;

    View view;
    target.dayScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_selector_stack_day_scroll_view, "field 'dayScrollView'", HorizontalScrollView.class);
    // dayStackView is typed only as ViewGroup, so any layout container at that id is accepted.
    target.dayStackView = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_selector_stack_day_stack, "field 'dayStackView'", ViewGroup.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_selector_stack_time_picker, "field 'timePicker'", WheelPicker.class);
    target.dayTimeSummaryLabel = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_selector_stack_date_time_summary_label, "field 'dayTimeSummaryLabel'", TextView.class);
    // The save button is bound by method alone, and only saveButtonView holds it so that unbind
    // can reach it.
    view = Utils.findRequiredView(source, R.id.fragment_calendar_selector_stack_date_time_summary_button, "method 'save'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    CalendarDayTimeSelectorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayScrollView = null;
    target.dayStackView = null;
    target.timePicker = null;
    target.dayTimeSummaryLabel = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
