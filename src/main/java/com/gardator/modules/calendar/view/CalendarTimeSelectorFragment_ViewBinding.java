/*
 * Binds the time selector fragment: the all-day label and switch, a lock view, a wheel time
 * picker, start and end labels and a slider go into fields. The switch reports changes to
 * allDayChanged, and the summary button calls save. The switch uses a checked-change listener
 * rather than a click listener, so it fires on each change of state. unbind clears the seven
 * fields, removes both listeners and may run only once.
 */
package com.gardator.modules.calendar.view;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.gardator.R;
import com.synedor.components.slider.GardatorSlider;

public final class CalendarTimeSelectorFragment_ViewBinding implements Unbinder {
  private CalendarTimeSelectorFragment target;

  private View allDaySwitchView;

  private View saveButtonView;

  public CalendarTimeSelectorFragment_ViewBinding(final CalendarTimeSelectorFragment target,
      View source) {
    this.target = target;

    View view;
    target.allDayView = Utils.findRequiredView(source, R.id.fragment_calendar_time_selector_stack_all_day_label, "field 'allDayView'");
    target.timeSelectorLockView = Utils.findRequiredView(source, R.id.fragment_calendar_time_selector_stack_date_time_divider, "field 'timeSelectorLockView'");
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_time_selector_stack_time_picker, "field 'timePicker'", WheelPicker.class);
    target.startTextView = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_time_selector_stack_start_time, "field 'startTextView'", TextView.class);
    target.endTextView = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_time_selector_stack_end_time, "field 'endTextView'", TextView.class);
    target.slider = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_time_selector_stack_slider, "field 'slider'", GardatorSlider.class);
    // The switch is found once and kept as a plain View so that the same instance serves the
    // field, the listener and unbind.
    view = Utils.findRequiredView(source, R.id.fragment_calendar_time_selector_stack_all_day_label_switch, "field 'allDaySwitch' and method 'allDayChanged'");
    target.allDaySwitch = Utils.castView(view, R.id.fragment_calendar_time_selector_stack_all_day_label_switch, "field 'allDaySwitch'", Switch.class);
    allDaySwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // isChecked is dropped, so allDayChanged must read allDaySwitch itself to learn the new
        // state.
        target.allDayChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_calendar_time_selector_stack_date_time_summary_button, "method 'save'");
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
    CalendarTimeSelectorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allDayView = null;
    target.timeSelectorLockView = null;
    target.timePicker = null;
    target.startTextView = null;
    target.endTextView = null;
    target.slider = null;
    target.allDaySwitch = null;

    ((CompoundButton) allDaySwitchView).setOnCheckedChangeListener(null);
    allDaySwitchView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
