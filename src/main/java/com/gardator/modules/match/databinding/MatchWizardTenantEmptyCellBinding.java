/*
 * Binds an empty-state card whose CardView root holds a content RelativeLayout, an icon and a text
 * view. The card is exposed twice, through getRoot and as tenantEmptyCard, and both are the same
 * object. bind checks the text first, then the content and the icon.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

/**
 * Layout class which holds the views of the match wizard tenant empty cell layout.
 */
public final class MatchWizardTenantEmptyCellBinding implements ViewBinding {
    private final CardView rootView;

    public final TextView tenantEmptyText;

    /**
     * Holds the same reference as rootView; bind takes it by casting the root, not by id lookup.
     */
    public final CardView tenantEmptyCard;

    public final RelativeLayout tenantEmptyContent;

    public final ImageView tenantEmptyIcon;

    private MatchWizardTenantEmptyCellBinding(CardView rootView, TextView tenantEmptyText,
            CardView tenantEmptyCard, RelativeLayout tenantEmptyContent, ImageView tenantEmptyIcon) {
        this.rootView = rootView;
        this.tenantEmptyText = tenantEmptyText;
        this.tenantEmptyCard = tenantEmptyCard;
        this.tenantEmptyContent = tenantEmptyContent;
        this.tenantEmptyIcon = tenantEmptyIcon;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * findChildViewById never matches the root itself, which is why the card is taken by cast
     * below instead of being looked up by id.
     */
    public static MatchWizardTenantEmptyCellBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tenant_empty_text;
            TextView tenantEmptyText = ViewBindings.findChildViewById(rootView, id);
            if (tenantEmptyText == null) {
                break missingId;
            }

            // The card is the root view itself
            CardView tenantEmptyCard = (CardView) rootView;

            // If rootView is not a CardView, the cast above has already thrown ClassCastException.
            // The missing-view path is therefore reached only for absent children.
            id = R.id.tenant_empty_content;
            RelativeLayout tenantEmptyContent = ViewBindings.findChildViewById(rootView, id);
            if (tenantEmptyContent == null) {
                break missingId;
            }

            id = R.id.tenant_empty_icon;
            ImageView tenantEmptyIcon = ViewBindings.findChildViewById(rootView, id);
            if (tenantEmptyIcon == null) {
                break missingId;
            }

            return new MatchWizardTenantEmptyCellBinding((CardView) rootView, tenantEmptyText,
                    tenantEmptyCard, tenantEmptyContent, tenantEmptyIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
