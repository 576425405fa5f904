/*
 * Binds a matches section cell: a RelativeLayout root containing a ProgressBar, two
 * RelativeLayouts and a RecyclerView, which bind fetches by resource ID one at a time. Any view
 * that cannot be found halts binding with a NullPointerException carrying its resource name. The
 * private constructor runs only once all four views are present.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tenant.R;

public final class TenantDetailPlayMatchesSectionCellBinding implements ViewBinding {
    private final RelativeLayout rootView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout layoutFirst;
    @NonNull
    public final RelativeLayout layoutSecond;
    @NonNull
    public final RecyclerView recyclerView;

    private TenantDetailPlayMatchesSectionCellBinding(
            RelativeLayout rootView,
            ProgressBar progressBar,
            RelativeLayout layoutFirst,
            RelativeLayout layoutSecond,
            RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static TenantDetailPlayMatchesSectionCellBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is the single exit for every failure. Each break jumps past the return
        // to the throw, with id left at the failing lookup. For example, if g is present but w1 is
        // absent, the message names w1 and x1 and y1 are never searched.
        missingId:
        {
            id = R.id.g;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.w1;
            RelativeLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
            if (layoutFirst == null) {
                break missingId;
            }

            id = R.id.x1;
            RelativeLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
            if (layoutSecond == null) {
                break missingId;
            }

            id = R.id.y1;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The RelativeLayout cast of the root comes only after the four lookups, so a wrong
            // root type shows up as ClassCastException here.
            return new TenantDetailPlayMatchesSectionCellBinding(
                    (RelativeLayout) rootView,
                    progressBar,
                    layoutFirst,
                    layoutSecond,
                    recyclerView
            );
        }
        // getResourceName can itself throw Resources.NotFoundException if the ID is not in these
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
