/*
 * Binds a radio option layout whose FrameLayout root holds a wrapper, an icon and two text views,
 * exposing each as a typed final field. bind checks the four ids in the order description, icon,
 * title, wrapper, and stops at the first one that is absent. The root is cast only after every
 * lookup has succeeded.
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
 * Layout class which holds the views of the match wizard radio view layout.
 */
public final class MatchWizardRadioViewBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot, which narrows ViewBinding's View return type to
     * FrameLayout so callers need no cast.
     */
    private final FrameLayout rootView;

    public final TextView radioDescription;

    public final ImageView radioIcon;

    public final TextView radioTitle;

    public final RelativeLayout radioWrapper;

    private MatchWizardRadioViewBinding(FrameLayout rootView, TextView radioDescription,
            ImageView radioIcon, TextView radioTitle, RelativeLayout radioWrapper) {
        this.rootView = rootView;
        this.radioDescription = radioDescription;
        this.radioIcon = radioIcon;
        this.radioTitle = radioTitle;
        this.radioWrapper = radioWrapper;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MatchWizardRadioViewBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.radio_description;
            TextView radioDescription = ViewBindings.findChildViewById(rootView, id);
            if (radioDescription == null) {
                break missingId;
            }

            id = R.id.radio_icon;
            ImageView radioIcon = ViewBindings.findChildViewById(rootView, id);
            if (radioIcon == null) {
                break missingId;
            }

            id = R.id.radio_title;
            TextView radioTitle = ViewBindings.findChildViewById(rootView, id);
            if (radioTitle == null) {
                break missingId;
            }

            id = R.id.radio_wrapper;
            RelativeLayout radioWrapper = ViewBindings.findChildViewById(rootView, id);
            if (radioWrapper == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root passed in is not a FrameLayout, even
            // though every child was found, so a wrong root type does not surface as the
            // missing-view error.
            return new MatchWizardRadioViewBinding((FrameLayout) rootView, radioDescription,
                    radioIcon, radioTitle, radioWrapper);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the view rather than showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
