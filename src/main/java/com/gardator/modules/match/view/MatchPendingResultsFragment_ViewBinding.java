/*
 * Binds the pending-results screen's loading view, empty-state view and recycler view into the
 * fragment. Taps on the empty-state button go to the fragment's dismiss method. The button is not
 * exposed to the fragment; its private reference exists only so unbind can remove the listener
 * after nulling the three fields.
 */
package com.gardator.modules.match.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class MatchPendingResultsFragment_ViewBinding implements Unbinder {
  private MatchPendingResultsFragment target;

  private View view7f090612;

  public MatchPendingResultsFragment_ViewBinding(final MatchPendingResultsFragment target,
      View source) {
    this.target = target;

    View view;
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.emptyView = Utils.findRequiredView(source, R.id.match_pending_result_empty_view, "field 'emptyView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Debounced, so a rapid double tap on the empty-state button calls dismiss once.
    view = Utils.findRequiredView(source, R.id.match_pending_result_empty_button, "method 'dismiss$app_productionRelease'");
    view7f090612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    MatchPendingResultsFragment target = this.target;
    // A repeated unbind throws here rather than dereferencing the nulled button field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.emptyView = null;
    target.recyclerView = null;

    view7f090612.setOnClickListener(null);
    view7f090612 = null;
  }
}
