/*
 * Binds the match wizard results screen, whose ConstraintLayout root holds a toolbar, a filter top
 * bar, action buttons with a text label, and a results area nested from wrapper to container to
 * content to RecyclerView. bind resolves nine children by id in a fixed sequence, assigning each
 * straight into a typed local. It then passes them all, with the cast root, to the private
 * constructor. Lookup stops at the first missing id, so later ids go unchecked and the error names
 * only that first one.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.gardator.modules.match.wizard.view.MatchWizardFilterTopBarView;
import com.synedor.components.toolbar.GardatorToolbar;

/**
 * Layout class which holds the views of the match wizard results fragment layout.
 */
public final class MatchWizardResultsFragmentBinding implements ViewBinding {
    /**
     * Private so the root is reached only through getRoot, which returns it already typed as
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final Button actionButton;

    public final TextView actionText;

    public final Button secondaryButton;

    public final MatchWizardFilterTopBarView filterTopBar;

    public final RelativeLayout resultsContainer;

    public final LinearLayout resultsContent;

    public final RecyclerView resultsRecyclerView;

    public final FrameLayout resultsWrapper;

    public final GardatorToolbar toolbar;

    private MatchWizardResultsFragmentBinding(ConstraintLayout rootView,
            Button actionButton, TextView actionText, Button secondaryButton,
            MatchWizardFilterTopBarView filterTopBar, RelativeLayout resultsContainer,
            LinearLayout resultsContent, RecyclerView resultsRecyclerView,
            FrameLayout resultsWrapper, GardatorToolbar toolbar) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.actionText = actionText;
        this.secondaryButton = secondaryButton;
        this.filterTopBar = filterTopBar;
        this.resultsContainer = resultsContainer;
        this.resultsContent = resultsContent;
        this.resultsRecyclerView = resultsRecyclerView;
        this.resultsWrapper = resultsWrapper;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * findChildViewById searches only the root's descendants, not the root itself, and returns
     * null when the root is not a ViewGroup. Given such a root, bind fails at the first lookup and
     * reports action_button as missing.
     */
    public static MatchWizardResultsFragmentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.action_text;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.secondary_button;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.filter_top_bar;
            // The generic result is checked against the declared local type at this assignment. A
            // view with this id but of another class therefore causes a ClassCastException here
            // rather than taking the null path.
            MatchWizardFilterTopBarView filterTopBar = ViewBindings.findChildViewById(rootView, id);
            if (filterTopBar == null) {
                break missingId;
            }

            id = R.id.results_container;
            RelativeLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
            if (resultsContainer == null) {
                break missingId;
            }

            id = R.id.results_content;
            LinearLayout resultsContent = ViewBindings.findChildViewById(rootView, id);
            if (resultsContent == null) {
                break missingId;
            }

            id = R.id.results_recycler_view;
            RecyclerView resultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (resultsRecyclerView == null) {
                break missingId;
            }

            id = R.id.results_wrapper;
            FrameLayout resultsWrapper = ViewBindings.findChildViewById(rootView, id);
            if (resultsWrapper == null) {
                break missingId;
            }

            id = R.id.toolbar;
            GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // All nine references are fixed here and the binding never queries the hierarchy
            // again, so views that are later removed or replaced are not reflected in these
            // fields.
            return new MatchWizardResultsFragmentBinding((ConstraintLayout) rootView, actionButton,
                    actionText, secondaryButton, filterTopBar, resultsContainer, resultsContent,
                    resultsRecyclerView, resultsWrapper, toolbar);
        }
        // Reached only through a break, with id still set to the lookup that returned null. Its
        // resource name goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
