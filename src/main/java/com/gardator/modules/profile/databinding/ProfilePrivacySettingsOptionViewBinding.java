package com.gardator.modules.profile.databinding;

import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the root LinearLayout with its title text and toggle switch. The constructor is private,
 * so instances can only be created inside this class.
 */
public final class ProfilePrivacySettingsOptionViewBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final TextView titleText;

    @androidx.annotation.NonNull
    public final Switch toggleSwitch;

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
}
