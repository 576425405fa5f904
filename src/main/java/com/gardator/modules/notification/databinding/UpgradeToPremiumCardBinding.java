/*
 * Pairs a ConstraintLayout root with a ComposeView so callers can reach the Compose host through a
 * public final field; the private constructor only stores both, and getRoot returns the root.
 */
package com.gardator.modules.notification.databinding;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class UpgradeToPremiumCardBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final ComposeView composeView;

    private UpgradeToPremiumCardBinding(ConstraintLayout rootLayout, ComposeView composeView) {
        this.rootLayout = rootLayout;
        this.composeView = composeView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
