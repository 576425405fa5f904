/*
 * Binds a tenant row whose RelativeLayout root holds an image container with the tenant image, a
 * name, a selected icon, a separator and a wrapper. bind looks up six children in order and hands
 * them, with the root cast to RelativeLayout, to the private constructor. The first absent id ends
 * the lookups and is reported in a NullPointerException.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

/**
 * Layout class which holds the views of the match wizard tenant cell layout.
 */
public final class MatchWizardTenantCellBinding implements ViewBinding {
    /**
     * The root and tenantWrapper share the RelativeLayout type but are found differently.
     * tenantWrapper comes from a lookup among the root's descendants, which never returns the root
     * itself.
     */
    private final RelativeLayout rootView;

    public final FrameLayout imageContainer;

    public final ImageView tenantImage;

    public final TextView tenantName;

    public final View tenantSeparator;

    /**
     * Both ImageView fields are found by their own ids, so this field points at whichever
     * ImageView carries tenant_selected_icon in the layout, with no other check.
     */
    public final ImageView tenantSelectedIcon;

    public final RelativeLayout tenantWrapper;

    private MatchWizardTenantCellBinding(RelativeLayout rootView,
            FrameLayout imageContainer, ImageView tenantImage, TextView tenantName,
            View tenantSeparator, ImageView tenantSelectedIcon, RelativeLayout tenantWrapper) {
        this.rootView = rootView;
        this.imageContainer = imageContainer;
        this.tenantImage = tenantImage;
        this.tenantName = tenantName;
        this.tenantSeparator = tenantSeparator;
        this.tenantSelectedIcon = tenantSelectedIcon;
        this.tenantWrapper = tenantWrapper;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static MatchWizardTenantCellBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.image_container;
            FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.tenant_image;
            ImageView tenantImage = ViewBindings.findChildViewById(rootView, id);
            if (tenantImage == null) {
                break missingId;
            }

            id = R.id.tenant_name;
            TextView tenantName = ViewBindings.findChildViewById(rootView, id);
            if (tenantName == null) {
                break missingId;
            }

            id = R.id.tenant_separator;
            // Declared as View, so any widget class carrying this id is accepted.
            View tenantSeparator = ViewBindings.findChildViewById(rootView, id);
            if (tenantSeparator == null) {
                break missingId;
            }

            id = R.id.tenant_selected_icon;
            ImageView tenantSelectedIcon = ViewBindings.findChildViewById(rootView, id);
            if (tenantSelectedIcon == null) {
                break missingId;
            }

            id = R.id.tenant_wrapper;
            RelativeLayout tenantWrapper = ViewBindings.findChildViewById(rootView, id);
            if (tenantWrapper == null) {
                break missingId;
            }

            return new MatchWizardTenantCellBinding((RelativeLayout) rootView, imageContainer,
                    tenantImage, tenantName, tenantSeparator, tenantSelectedIcon, tenantWrapper);
        }
        // Reached only after a break. The message carries the resource name of the lookup that
        // failed, not its numeric value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
