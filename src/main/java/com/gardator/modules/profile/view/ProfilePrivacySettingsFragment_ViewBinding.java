/*
 * Binds ProfilePrivacySettingsFragment to its privacy settings layout. Three switches forward
 * every checked-state change to a fragment method, and a delete button forwards its clicks to
 * removeAccount. The remaining views are stored as plain fields. Each view with a listener is also
 * kept in a field of this class so that unbind can detach it. Unbind clears the fragment's nine
 * bound fields before it detaches the four listeners, and it throws if called twice.
 */
package com.gardator.modules.profile.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ProfilePrivacySettingsFragment_ViewBinding implements Unbinder {
  private ProfilePrivacySettingsFragment target;

  /**
   * Kept as a plain View and cast to CompoundButton in unbind; the castView to Switch in the
   * constructor ensures that cast holds.
   */
  private View view7f090a68;

  private View view7f090a60;

  private View view7f090a6d;

  private View view7f090a62;

  public ProfilePrivacySettingsFragment_ViewBinding(final ProfilePrivacySettingsFragment target, View source) {
    this.target = target;

    View view;
    target.privateProfileSection = Utils.findRequiredView(source, R.id.profile_privacy_settings_private, "field 'privateProfileSection'");
    // privateProfileSwitch is bound without a listener here, so toggling it calls no fragment
    // method through this class.
    target.privateProfileSwitch = Utils.findRequiredViewAsType(source, R.id.profile_privacy_settings_private_profile_switch, "field 'privateProfileSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.profile_privacy_settings_location_switch, "field 'locationSwitch' and method 'locationChanged'");
    target.locationSwitch = Utils.castView(view, R.id.profile_privacy_settings_location_switch, "field 'locationSwitch'", Switch.class);
    view7f090a68 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The listener passes neither the button nor the new state to locationChanged, so the
        // fragment must read locationSwitch itself. It also fires when code calls setChecked with
        // a different value, not only on user taps.
        target.locationChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_privacy_settings_commercial_switch, "field 'commercialSwitch' and method 'commercialChanged'");
    target.commercialSwitch = Utils.castView(view, R.id.profile_privacy_settings_commercial_switch, "field 'commercialSwitch'", Switch.class);
    view7f090a60 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.commercialChanged();
      }
    });
    // Wired the same way as the location and commercial switches. These checked-change listeners
    // are not debounced, unlike the click handlers, so every change reaches the fragment.
    view = Utils.findRequiredView(source, R.id.profile_privacy_settings_privacy_switch, "field 'privacySwitch' and method 'privacyChanged'");
    target.privacySwitch = Utils.castView(view, R.id.profile_privacy_settings_privacy_switch, "field 'privacySwitch'", Switch.class);
    view7f090a6d = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.privacyChanged();
      }
    });
    // loadingView is found by the id loading_view, so this layout must contain a view with exactly
    // that id.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.privacyDescriptionLabel = Utils.findRequiredViewAsType(source, R.id.profile_privacy_settings_privacy_description, "field 'privacyDescriptionLabel'", TextView.class);
    target.linkedAccountsView = Utils.findRequiredView(source, R.id.profile_privacy_settings_linked_accounts, "field 'linkedAccountsView'");
    target.linkedAccountsStackView = Utils.findRequiredViewAsType(source, R.id.profile_privacy_settings_linked_accounts_stack_view, "field 'linkedAccountsStackView'", ViewGroup.class);
    // The delete button has no fragment field, so only view7f090a62 keeps it. Its debounced
    // listener drops a second tap that comes before clicks are re-enabled.
    view = Utils.findRequiredView(source, R.id.profile_privacy_settings_delete_button, "method 'removeAccount'");
    view7f090a62 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeAccount();
      }
    });
  }

  @Override
  public void unbind() {
    ProfilePrivacySettingsFragment target = this.target;
    // Throws on a second call, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privateProfileSection = null;
    target.privateProfileSwitch = null;
    target.locationSwitch = null;
    target.commercialSwitch = null;
    target.privacySwitch = null;
    target.loadingView = null;
    target.privacyDescriptionLabel = null;
    target.linkedAccountsView = null;
    target.linkedAccountsStackView = null;

    ((CompoundButton) view7f090a68).setOnCheckedChangeListener(null);
    // With its listener detached just above, nulling the field releases the last reference this
    // class holds to the location switch.
    view7f090a68 = null;
    ((CompoundButton) view7f090a60).setOnCheckedChangeListener(null);
    view7f090a60 = null;
    ((CompoundButton) view7f090a6d).setOnCheckedChangeListener(null);
    view7f090a6d = null;
    // Uses setOnClickListener rather than the checked-change setter because the delete button was
    // bound with a click listener.
    view7f090a62.setOnClickListener(null);
    view7f090a62 = null;
  }
}
