/*
 * Binds a ProfilePrivacySettingsOptionView to its own child views. It looks up the name label and
 * the switch, stores them on the view, and forwards every checked-state change of the switch to
 * switchChanged until unbind detaches that listener.
 */
package com.gardator.modules.profile.view;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ProfilePrivacySettingsOptionView_ViewBinding implements Unbinder {
  private ProfilePrivacySettingsOptionView target;

  private View view7f090a6b;

  /**
   * Uses the view itself as source, so both ids are searched only within the option view's own
   * hierarchy.
   */
  public ProfilePrivacySettingsOptionView_ViewBinding(ProfilePrivacySettingsOptionView target) {
    this(target, target);
  }

  public ProfilePrivacySettingsOptionView_ViewBinding(final ProfilePrivacySettingsOptionView target, View source) {
    this.target = target;

    View view;
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.profile_privacy_settings_option_name, "field 'nameLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_privacy_settings_option_switch, "field 'valueSwitch' and method 'switchChanged'");
    target.valueSwitch = Utils.castView(view, R.id.profile_privacy_settings_option_switch, "field 'valueSwitch'", Switch.class);
    view7f090a6b = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The new checked state is not passed on, so switchChanged must read valueSwitch. It also
        // runs when code changes the switch with setChecked.
        target.switchChanged();
      }
    });
  }

  @Override
  public void unbind() {
    ProfilePrivacySettingsOptionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameLabel = null;
    target.valueSwitch = null;

    ((CompoundButton) view7f090a6b).setOnCheckedChangeListener(null);
    view7f090a6b = null;
  }
}
