/*
 * Binds a ReservationListFragment to its layout. The list and empty-state views go into the
 * fragment's fields, and the search button, which has no field, gets a debounced listener that
 * calls openSearch. unbind undoes both and may run only once.
 */
package com.gardator.modules.reservation.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ReservationListFragment_ViewBinding implements Unbinder {
  private ReservationListFragment target;

  /**
   * The only reference to the search button, needed so unbind can remove its listener.
   */
  private View searchButtonView;

  public ReservationListFragment_ViewBinding(final ReservationListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_results_view, "field 'emptyView'");
    View view;
    // The description names only the method because this view is not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.reservation_list_search_button, "method 'openSearch'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSearch();
      }
    });
  }

  @Override
  public void unbind() {
    ReservationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;

    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
