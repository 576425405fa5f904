/*
 * Holds a LinearLayout root, an inner LinearLayout and a TextView as typed references; the private
 * constructor stores them unchanged and getRoot returns the root, narrowed from View to
 * LinearLayout.
 */
package com.gardator.modules.notification.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class NotificationAlertWizardCheckboxViewBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    public final LinearLayout contentContainer;
    public final TextView titleText;

    private NotificationAlertWizardCheckboxViewBinding(LinearLayout rootLayout, LinearLayout contentContainer, TextView titleText) {
        this.rootLayout = rootLayout;
        this.contentContainer = contentContainer;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
