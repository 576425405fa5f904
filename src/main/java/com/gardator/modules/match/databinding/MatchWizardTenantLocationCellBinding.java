/*
 * Binds a location cell whose CardView root holds a content RelativeLayout and an icon. bind takes
 * the card from the root by cast, then finds content_layout and icon_image, and throws naming
 * whichever of these two is missing first.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

/**
 * Layout class which holds the views of the match wizard tenant location cell layout.
 */
public final class MatchWizardTenantLocationCellBinding implements ViewBinding {
    private final CardView rootView;

    /**
     * Same object as rootView, so getRoot and this field return the one card.
     */
    public final CardView cardView;

    public final RelativeLayout contentLayout;

    public final ImageView iconImage;

    private MatchWizardTenantLocationCellBinding(CardView rootView,
            CardView cardView, RelativeLayout contentLayout,
            ImageView iconImage) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * The root is cast first, so a root that is not a CardView fails with ClassCastException
     * before any lookup. id is only ever set by the two lookups that follow.
     */
    public static MatchWizardTenantLocationCellBinding bind(View rootView) {
        int id;
        missingId: {
            // The card is the root view itself
            CardView cardView = (CardView) rootView;

            id = R.id.content_layout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            return new MatchWizardTenantLocationCellBinding((CardView) rootView, cardView,
                    contentLayout, iconImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
