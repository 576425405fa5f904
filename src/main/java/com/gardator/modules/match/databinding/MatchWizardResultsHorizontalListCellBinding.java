/*
 * Binds a list cell whose FrameLayout root holds a single RecyclerView, exposed as
 * horizontalRecyclerView. With only one required child, bind either returns a binding holding it
 * or throws naming horizontal_recycler_view.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

/**
 * Layout class which holds the views of the match wizard results horizontal list cell layout.
 */
public final class MatchWizardResultsHorizontalListCellBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final RecyclerView horizontalRecyclerView;

    private MatchWizardResultsHorizontalListCellBinding(FrameLayout rootView,
            RecyclerView horizontalRecyclerView) {
        this.rootView = rootView;
        this.horizontalRecyclerView = horizontalRecyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MatchWizardResultsHorizontalListCellBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.horizontal_recycler_view;
            RecyclerView horizontalRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (horizontalRecyclerView == null) {
                break missingId;
            }

            // The root is cast only after the child lookup succeeds, so a root of another type
            // surfaces as a ClassCastException, not as the missing-view error.
            return new MatchWizardResultsHorizontalListCellBinding((FrameLayout) rootView,
                    horizontalRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
