/*
 * Wires the time-preference editor into the fragment: a loading view, an any-time switch and a
 * view tied to that state, a time-range selector, seven weekday buttons, and remove and save
 * buttons. Three views get listeners here: the switch and the remove and save buttons. Each of
 * those three is also held in a private field so that unbind can detach it. The weekday buttons
 * receive no listener from this class. After unbind the fragment's fields are null, and a second
 * unbind throws.
 */
package com.gardator.modules.match.view;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.time.GardatorTimeRangeSelector;

public final class MatchFilterTimePreferenceFragment_ViewBinding implements Unbinder {
  private MatchFilterTimePreferenceFragment target;

  /**
   * Private references to the three views that carry listeners; they exist only so that unbind can
   * remove those listeners.
   */
  private View view7f0905ac;

  private View view7f0905b0;

  private View view7f0905b2;

  public MatchFilterTimePreferenceFragment_ViewBinding(
      final MatchFilterTimePreferenceFragment target, View source) {
    this.target = target;

    View view;
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    // The description string only feeds the error message if the view is missing; the id and the
    // cast class decide what gets bound.
    view = Utils.findRequiredView(source, R.id.match_filter_time_preference_any_time_switch, "field 'anyTimeSwitch' and method 'switchAnyTime$app_productionRelease'");
    target.anyTimeSwitch = Utils.castView(view, R.id.match_filter_time_preference_any_time_switch, "field 'anyTimeSwitch'", Switch.class);
    view7f0905ac = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The checked state is not forwarded, and any state change made from code also triggers
        // this method.
        target.switchAnyTime$app_productionRelease();
      }
    });
    target.anyTimeEnabledView = Utils.findRequiredView(source, R.id.match_filter_time_any_time_enabled_view, "field 'anyTimeEnabledView'");
    target.timeRangeSelectorView = Utils.findRequiredViewAsType(source, R.id.match_filter_time_preference_time_range_selector_view, "field 'timeRangeSelectorView'", GardatorTimeRangeSelector.class);
    // Each weekday button is bound by its own id with no listener attached; unbind only nulls
    // these fields.
    target.mondayButton = Utils.findRequiredViewAsType(source, R.id.match_filter_time_preference_monday_button, "field 'mondayButton'", Button.class);
    target.tuesdayButton = Utils.findRequiredViewAsType(source, R.id.match_filter_time_preference_tuesday_button, "field 'tuesdayButton'", Button.class);
    target.wednesdayButton = Utils.findRequiredViewAsType(source, R.id.match_filter_time_preference_wednesday_button, "field 'wednesdayButton'", Button.class);
    target.thursdayButton = Utils.findRequiredViewAsType(source, R.id.match_filter_time_preference_thursday_button, "field 'thursdayButton'", Button.class);
    target.fridayButton = Utils.findRequiredViewAsType(source, R.id.match_filter_time_preference_friday_button, "field 'fridayButton'", Button.class);
    target.saturdayButton = Utils.findRequiredViewAsType(source, R.id.match_filter_time_preference_saturday_button, "field 'saturdayButton'", Button.class);
    target.sundayButton = Utils.findRequiredViewAsType(source, R.id.match_filter_time_preference_sunday_button, "field 'sundayButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.match_filter_time_preference_remove_preference_button, "field 'removePreferenceButton' and method 'removePreference$app_productionRelease'");
    target.removePreferenceButton = Utils.castView(view, R.id.match_filter_time_preference_remove_preference_button, "field 'removePreferenceButton'", Button.class);
    view7f0905b0 = view;
    // Debounced, so a rapid double tap calls the fragment's remove method once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removePreference$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_filter_time_preference_save_button, "method 'save$app_productionRelease'");
    view7f0905b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    MatchFilterTimePreferenceFragment target = this.target;
    // Guards against a second unbind, which would otherwise reach null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.anyTimeSwitch = null;
    target.anyTimeEnabledView = null;
    target.timeRangeSelectorView = null;
    target.mondayButton = null;
    target.tuesdayButton = null;
    target.wednesdayButton = null;
    target.thursdayButton = null;
    target.fridayButton = null;
    target.saturdayButton = null;
    target.sundayButton = null;
    target.removePreferenceButton = null;

    ((CompoundButton) view7f0905ac).setOnCheckedChangeListener(null);
    // Listener removal comes after the fields are nulled; it uses the private references, not the
    // fragment's fields.
    view7f0905ac = null;
    view7f0905b0.setOnClickListener(null);
    view7f0905b0 = null;
    view7f0905b2.setOnClickListener(null);
    view7f0905b2 = null;
  }
}
