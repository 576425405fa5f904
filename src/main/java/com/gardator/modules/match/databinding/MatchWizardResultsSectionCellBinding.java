/*
 * Binds a section header cell whose RelativeLayout root holds a title, a subtitle, an image button
 * and a separator. bind finds the four children in order, action button first and title last, and
 * builds the binding once all of them are present.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

/**
 * Layout class which holds the views of the match wizard results section cell layout.
 */
public final class MatchWizardResultsSectionCellBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageButton sectionActionButton;

    /**
     * Typed as plain View, so whatever widget class carries this id is accepted without a
     * ClassCastException at the lookup.
     */
    public final View sectionSeparator;

    public final TextView sectionSubtitle;

    public final TextView sectionTitle;

    private MatchWizardResultsSectionCellBinding(RelativeLayout rootView,
            ImageButton sectionActionButton, View sectionSeparator, TextView sectionSubtitle,
            TextView sectionTitle) {
        this.rootView = rootView;
        this.sectionActionButton = sectionActionButton;
        this.sectionSeparator = sectionSeparator;
        this.sectionSubtitle = sectionSubtitle;
        this.sectionTitle = sectionTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Each failed lookup breaks out of the labelled block to the shared error path below, skipping
     * the constructor. The return inside the block is the only normal exit.
     */
    public static MatchWizardResultsSectionCellBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.section_action_button;
            ImageButton sectionActionButton = ViewBindings.findChildViewById(rootView, id);
            if (sectionActionButton == null) {
                break missingId;
            }

            id = R.id.section_separator;
            View sectionSeparator = ViewBindings.findChildViewById(rootView, id);
            if (sectionSeparator == null) {
                break missingId;
            }

            id = R.id.section_subtitle;
            TextView sectionSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (sectionSubtitle == null) {
                break missingId;
            }

            id = R.id.section_title;
            TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (sectionTitle == null) {
                break missingId;
            }

            return new MatchWizardResultsSectionCellBinding((RelativeLayout) rootView,
                    sectionActionButton, sectionSeparator, sectionSubtitle, sectionTitle);
        }
        // Example: a layout missing only section_subtitle passes the first two checks and breaks
        // on the third, so the message names section_subtitle and section_title is never looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
