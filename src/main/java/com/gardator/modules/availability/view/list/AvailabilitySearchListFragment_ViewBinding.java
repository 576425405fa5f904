/*
 * Binds four view fields of an AvailabilitySearchListFragment to views looked up by id under a
 * source view, and nulls them on unbind; a second unbind throws.
 */
package com.gardator.modules.availability.view.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class AvailabilitySearchListFragment_ViewBinding implements Unbinder {
  private AvailabilitySearchListFragment target;

  public AvailabilitySearchListFragment_ViewBinding(AvailabilitySearchListFragment target,
      View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the quoted field if the id is absent
    // under source.
    target.emptyResultsView = Utils.findRequiredView(source, R.id.empty_results_view, "field 'emptyResultsView'");
    target.emptyFavoritesView = Utils.findRequiredView(source, R.id.empty_favorites_view, "field 'emptyFavoritesView'");
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    // Also checks that the found view is a RecyclerView before assigning it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AvailabilitySearchListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind call fail at the check above.
    this.target = null;

    // Dropping these references keeps the fragment from holding views after they are released.
    target.emptyResultsView = null;
    target.emptyFavoritesView = null;
    target.loadingView = null;
    target.recyclerView = null;
  }
}
