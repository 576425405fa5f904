/*
 * Binds one settings row: a LinearLayout root holding a title TextView and a Switch. bind finds
 * both by their named ids and either returns the binding or throws a NullPointerException naming
 * the id that was missing.
 */
package com.gardator.modules.profile.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.profile.R;

public final class ProfilePrivacySettingsOptionViewBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final TextView titleText;

    @androidx.annotation.NonNull
    public final Switch toggleSwitch;

    /**
     * Private; every instance comes from bind with both children already checked.
     */
    private ProfilePrivacySettingsOptionViewBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull TextView titleText, @androidx.annotation.NonNull Switch toggleSwitch) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.toggleSwitch = toggleSwitch;
    }

    @androidx.annotation.NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProfilePrivacySettingsOptionViewBinding bind(@androidx.annotation.NonNull View rootView) {
        // Keeps the id being looked up. For example, if the TextView is found but the Switch is
        // not, this still holds profile_privacy_settings_option_switch, so the message ends in
        // id/profile_privacy_settings_option_switch.
        int id;
        missingId: {
            id = R.id.profile_privacy_settings_option_name;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.profile_privacy_settings_option_switch;
            Switch toggleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            // The cast requires the row's root to be a LinearLayout; another root type throws
            // ClassCastException here.
            return new ProfilePrivacySettingsOptionViewBinding((LinearLayout) rootView, titleText, toggleSwitch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
