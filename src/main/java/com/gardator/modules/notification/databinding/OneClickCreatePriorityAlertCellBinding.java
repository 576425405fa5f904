/*
 * Holds a ConstraintLayout root together with a OneClickCreatePriorityAlertComposeView and a
 * FrameLayout, giving typed access through public final fields. The private constructor only
 * stores the references, and getRoot returns the ConstraintLayout.
 */
package com.gardator.modules.notification.databinding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.notification.oneClickPriorityAlert.view.OneClickCreatePriorityAlertComposeView;

public final class OneClickCreatePriorityAlertCellBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final OneClickCreatePriorityAlertComposeView composeView;
    public final FrameLayout frameContainer;

    private OneClickCreatePriorityAlertCellBinding(
            ConstraintLayout rootLayout,
            OneClickCreatePriorityAlertComposeView composeView,
            FrameLayout frameContainer
    ) {
        this.rootLayout = rootLayout;
        this.composeView = composeView;
        this.frameContainer = frameContainer;
    }

    /**
     * The return type narrows View to ConstraintLayout, so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
