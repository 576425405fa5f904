/*
 * Binds a CardView-rooted empty cell to its text, inner relative layout and icon, exposing them
 * through public final fields. bind resolves the children in order and throws a
 * NullPointerException naming the first missing ID. The root is exposed twice: as rootCard through
 * getRoot and as the public cardView field.
 */
package com.gardator.modules.notification.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.notification.R;

public final class NotificationAlertWizardTenantEmptyCellBinding implements ViewBinding {
    private final CardView rootCard;

    public final TextView emptyText;
    /**
     * Holds the same object as rootCard; bind passes the cast rootView for both.
     */
    public final CardView cardView;
    public final RelativeLayout contentLayout;
    public final ImageView iconImage;

    private NotificationAlertWizardTenantEmptyCellBinding(
            CardView rootCard,
            TextView emptyText,
            CardView cardView,
            RelativeLayout contentLayout,
            ImageView iconImage
    ) {
        this.rootCard = rootCard;
        this.emptyText = emptyText;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
    }

    public static NotificationAlertWizardTenantEmptyCellBinding bind(View rootView) {
        int viewId = R.id.x;
        TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (emptyText != null) {
            viewId = R.id.y;
            // The root cast sits between the first and second lookups, so a root that is not a
            // CardView throws ClassCastException only when emptyText was found. At that point
            // viewId already holds R.id.y, but the cast failure does not use it.
            CardView cardView = (CardView) rootView;
            RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewId);
            if (contentLayout != null) {
                viewId = R.id.z;
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
                if (iconImage != null) {
                    return new NotificationAlertWizardTenantEmptyCellBinding(cardView, emptyText, cardView, contentLayout, iconImage);
                }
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
