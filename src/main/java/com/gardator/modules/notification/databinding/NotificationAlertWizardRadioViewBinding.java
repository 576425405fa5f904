/*
 * Looks up the four children of a FrameLayout-rooted row (two text views, an image and a relative
 * layout) and keeps them in public final fields for direct access. bind checks them in a fixed
 * order and throws a NullPointerException naming the first ID it cannot find. Otherwise it builds
 * the binding with rootView cast to FrameLayout.
 */
package com.gardator.modules.notification.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.notification.R;

public final class NotificationAlertWizardRadioViewBinding implements ViewBinding {
    private final FrameLayout rootFrame;

    public final TextView labelText;
    public final ImageView iconImage;
    public final TextView descriptionText;
    public final RelativeLayout containerLayout;

    private NotificationAlertWizardRadioViewBinding(
            FrameLayout rootFrame,
            TextView labelText,
            ImageView iconImage,
            TextView descriptionText,
            RelativeLayout containerLayout
    ) {
        this.rootFrame = rootFrame;
        this.labelText = labelText;
        this.iconImage = iconImage;
        this.descriptionText = descriptionText;
        this.containerLayout = containerLayout;
    }

    /**
     * viewId is updated before each lookup so the error path reports the ID that failed. With
     * labelText and iconImage present but descriptionText absent, viewId is R.id.v when the throw
     * runs.
     */
    public static NotificationAlertWizardRadioViewBinding bind(View rootView) {
        int viewId = R.id.t;
        TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (labelText != null) {
            viewId = R.id.u;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
            if (iconImage != null) {
                viewId = R.id.v;
                TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                if (descriptionText != null) {
                    viewId = R.id.w;
                    RelativeLayout containerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewId);
                    if (containerLayout != null) {
                        // The root cast happens only here, after all four children were found, so
                        // a root that is not a FrameLayout raises ClassCastException rather than
                        // the missing-view error.
                        return new NotificationAlertWizardRadioViewBinding(
                                (FrameLayout) rootView,
                                labelText,
                                iconImage,
                                descriptionText,
                                containerLayout
                        );
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null; the message carries the
        // resource name of that ID.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public FrameLayout getRoot() {
        return rootFrame;
    }
}
