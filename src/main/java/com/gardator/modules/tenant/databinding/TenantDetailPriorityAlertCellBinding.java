/*
 * Binds a priority alert cell whose ConstraintLayout root contains an UpgradeToPremiumComposeView
 * and a FrameLayout. bind finds both by ID, the premium view first, and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.notification.view.UpgradeToPremiumComposeView;
import com.gardator.modules.tenant.R;

public final class TenantDetailPriorityAlertCellBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull
    public final UpgradeToPremiumComposeView premiumView;
    @NonNull
    public final FrameLayout frameLayout;

    private TenantDetailPriorityAlertCellBinding(
            ConstraintLayout rootView,
            UpgradeToPremiumComposeView premiumView,
            FrameLayout frameLayout
    ) {
        this.rootView = rootView;
        this.premiumView = premiumView;
        this.frameLayout = frameLayout;
    }

    @NonNull
    public static TenantDetailPriorityAlertCellBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.G0;
            // The lookup result is assigned straight to the declared type. A view with ID G0 that
            // is not an UpgradeToPremiumComposeView therefore throws ClassCastException here
            // rather than reaching the null check.
            UpgradeToPremiumComposeView premiumView = ViewBindings.findChildViewById(rootView, id);
            if (premiumView == null) {
                break missingId;
            }

            id = R.id.K0;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            // Both children are checked before the root is cast to ConstraintLayout, so a wrong
            // root type appears only after the lookups succeed.
            return new TenantDetailPriorityAlertCellBinding(
                    (ConstraintLayout) rootView,
                    premiumView,
                    frameLayout
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
