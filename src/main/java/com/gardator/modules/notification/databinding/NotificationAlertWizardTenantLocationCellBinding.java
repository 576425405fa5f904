/*
 * Binds a CardView-rooted location cell to an inner relative layout and an icon. bind casts the
 * root first, then resolves the two children in order, throwing a NullPointerException that names
 * the first missing ID.
 */
package com.gardator.modules.notification.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.notification.R;

public final class NotificationAlertWizardTenantLocationCellBinding implements ViewBinding {
    private final CardView rootCard;

    public final CardView cardView;
    public final RelativeLayout contentLayout;
    public final ImageView iconImage;

    private NotificationAlertWizardTenantLocationCellBinding(
            CardView rootCard,
            CardView cardView,
            RelativeLayout contentLayout,
            ImageView iconImage
    ) {
        this.rootCard = rootCard;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
    }

    public static NotificationAlertWizardTenantLocationCellBinding bind(View rootView) {
        // Cast before any lookup, so a non-CardView root fails with ClassCastException even if
        // both children exist.
        CardView cardView = (CardView) rootView;
        int viewId = R.id.D;
        RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (contentLayout != null) {
            viewId = R.id.F;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
            if (iconImage != null) {
                // cardView is passed twice, so rootCard and the public cardView field refer to the
                // same object.
                return new NotificationAlertWizardTenantLocationCellBinding(cardView, cardView, contentLayout, iconImage);
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public CardView getRoot() {
        return rootCard;
    }
}
