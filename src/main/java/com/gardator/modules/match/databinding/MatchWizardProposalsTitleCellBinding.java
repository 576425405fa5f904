/*
 * Wraps an inflated title cell, a LinearLayout root holding two TextViews, in an object that
 * exposes those children as typed final fields. The static bind method looks up each child by id
 * under the given root in a fixed order. It builds the binding only when both children are found,
 * and otherwise throws naming the first absent id.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

/**
 * Layout class which holds the views of the match wizard proposals title cell layout.
 */
public final class MatchWizardProposalsTitleCellBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView proposalsTitle;

    public final TextView proposalsSubtitle;

    private MatchWizardProposalsTitleCellBinding(LinearLayout rootView,
            TextView proposalsTitle, TextView proposalsSubtitle) {
        this.rootView = rootView;
        this.proposalsTitle = proposalsTitle;
        this.proposalsSubtitle = proposalsSubtitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The id variable always holds the id of the lookup in progress, so a break out of the
     * labelled block leaves it pointing at the first view not found. For example, if
     * proposals_title is present but proposals_subtitle is not, the message names
     * proposals_subtitle.
     */
    public static MatchWizardProposalsTitleCellBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.proposals_title;
            TextView proposalsTitle = ViewBindings.findChildViewById(rootView, id);
            if (proposalsTitle == null) {
                break missingId;
            }

            id = R.id.proposals_subtitle;
            TextView proposalsSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (proposalsSubtitle == null) {
                break missingId;
            }

            return new MatchWizardProposalsTitleCellBinding((LinearLayout) rootView, proposalsTitle,
                    proposalsSubtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
