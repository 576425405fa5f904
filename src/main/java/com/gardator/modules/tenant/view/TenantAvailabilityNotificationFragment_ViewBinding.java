package com.gardator.modules.tenant.view;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantAvailabilityNotificationFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private TenantAvailabilityNotificationFragment target;

  /**
   * Each view that gets a listener is held in one of these six fields only so unbind can remove
   * that listener later.
   */
  private View view7f0a0dbf;

  private View view7f0a0db0;

  private View view7f0a0dbb;

  private View view7f0a0db3;

  private View view7f0a0dc1;

  private View view7f0a0db5;

  @UiThread
  public TenantAvailabilityNotificationFragment_ViewBinding(
      final TenantAvailabilityNotificationFragment target, View source) {
    this.target = target;

    // The general-purpose view is reused by every lookup that needs both a field and a handler.
    // The view is found once, cast for the field, kept for unbind, and then given its listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another class, using the
    // quoted text to name the field in the error.
    target.dateLabel = Utils.findRequiredViewAsType(source, R.id.tenant_availability_notification_date, "field 'dateLabel'", TextView.class);
    target.morningHoursLabel = Utils.findRequiredViewAsType(source, R.id.tenant_availability_notification_morning_hours, "field 'morningHoursLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tenant_availability_notification_morning_switch, "field 'morningSwitch' and method 'onMorningCheckedChange'");
    target.morningSwitch = Utils.castView(view, R.id.tenant_availability_notification_morning_switch, "field 'morningSwitch'", Switch.class);
    view7f0a0dbf = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is dropped, so the handler must read the switch state itself. The listener
        // also fires when the checked state is changed from code, not only by the user.
        target.onMorningCheckedChange();
      }
    });
    target.afternoonHoursLabel = Utils.findRequiredViewAsType(source, R.id.tenant_availability_notification_afternoon_hours, "field 'afternoonHoursLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tenant_availability_notification_afternoon_switch, "field 'afternoonSwitch' and method 'onAfternoonCheckedChange'");
    target.afternoonSwitch = Utils.castView(view, R.id.tenant_availability_notification_afternoon_switch, "field 'afternoonSwitch'", Switch.class);
    view7f0a0db0 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onAfternoonCheckedChange();
      }
    });
    target.eveningHoursLabel = Utils.findRequiredViewAsType(source, R.id.tenant_availability_notification_evening_hours, "field 'eveningHoursLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tenant_availability_notification_evening_switch, "field 'eveningSwitch' and method 'onEveningCheckedChange'");
    target.eveningSwitch = Utils.castView(view, R.id.tenant_availability_notification_evening_switch, "field 'eveningSwitch'", Switch.class);
    view7f0a0dbb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onEveningCheckedChange();
      }
    });
    // Unlike the morning, afternoon and evening rows, the all-day switch has no hours label.
    view = Utils.findRequiredView(source, R.id.tenant_availability_notification_all_day_switch, "field 'allDaySwitch' and method 'onAllDayCheckedChange'");
    target.allDaySwitch = Utils.castView(view, R.id.tenant_availability_notification_all_day_switch, "field 'allDaySwitch'", Switch.class);
    view7f0a0db3 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onAllDayCheckedChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.tenant_availability_notification_save_button, "field 'saveButton' and method 'onSaveButtonClick'");
    target.saveButton = Utils.castView(view, R.id.tenant_availability_notification_save_button, "field 'saveButton'", Button.class);
    view7f0a0dc1 = view;
    // The debouncing listener ignores a click that comes right after an accepted one, so rapid
    // taps reach onSaveButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveButtonClick();
      }
    });
    // The back button is looked up only for its handler; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tenant_availability_notification_back_button, "method 'onBack'");
    view7f0a0db5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    TenantAvailabilityNotificationFragment target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding its views after unbind.
    target.dateLabel = null;
    target.morningHoursLabel = null;
    target.morningSwitch = null;
    target.afternoonHoursLabel = null;
    target.afternoonSwitch = null;
    target.eveningHoursLabel = null;
    target.eveningSwitch = null;
    target.allDaySwitch = null;
    target.saveButton = null;

    ((CompoundButton) view7f0a0dbf).setOnCheckedChangeListener(null);
    view7f0a0dbf = null;
    ((CompoundButton) view7f0a0db0).setOnCheckedChangeListener(null);
    view7f0a0db0 = null;
    ((CompoundButton) view7f0a0dbb).setOnCheckedChangeListener(null);
    view7f0a0dbb = null;
    ((CompoundButton) view7f0a0db3).setOnCheckedChangeListener(null);
    view7f0a0db3 = null;
    // Each listener is removed the way it was set: checked-change listeners on the four switches
    // above, and click listeners on the save and back buttons here.
    view7f0a0dc1.setOnClickListener(null);
    view7f0a0dc1 = null;
    view7f0a0db5.setOnClickListener(null);
    view7f0a0db5 = null;
  }
}
