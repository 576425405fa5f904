/*
 * Wires a MatchResultSummaryFragment to its summary layout: the list, counters, filter labels, the
 * loading, empty, pending and error state views, and the collapsing app bar. Five views get
 * debounced click listeners that forward to fragment methods, and those views are kept in this
 * object so unbind can detach the listeners. unbind first clears all of the fragment's view
 * fields, then removes each listener, and it throws if called a second time.
 */
package com.gardator.modules.match.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.gardator.R;

public final class MatchResultSummaryFragment_ViewBinding implements Unbinder {
  private MatchResultSummaryFragment target;

  /**
   * These five fields hold every view that has a listener. Three of them, the pending, empty and
   * error buttons, exist only here and never on the fragment.
   */
  private View filtersClickView;
  private View matchesWithoutResultsClickView;
  private View pendingResultsButtonView;
  private View emptyButtonView;
  private View errorButtonView;

  public MatchResultSummaryFragment_ViewBinding(final MatchResultSummaryFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The filter group is both a fragment field and a click target, so the same View is stored in
    // filtersView and filtersClickView.
    view = Utils.findRequiredView(source, R.id.match_result_summary_filter_view_group, "field 'filtersView' and method 'openFilters$app_productionRelease'");
    target.filtersView = view;
    filtersClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFilters$app_productionRelease();
      }
    });
    target.summaryStackView = Utils.findRequiredView(source, R.id.match_result_summary_summary_view, "field 'summaryStackView'");
    target.matchesTotalLabel = Utils.findRequiredViewAsType(source, R.id.match_result_summary_total_text_view, "field 'matchesTotalLabel'", TextView.class);
    target.wonMatches = Utils.findRequiredViewAsType(source, R.id.match_result_summary_won_text_view, "field 'wonMatches'", TextView.class);
    target.lostMatches = Utils.findRequiredViewAsType(source, R.id.match_result_summary_lost_text_view, "field 'lostMatches'", TextView.class);
    target.tiedMatches = Utils.findRequiredViewAsType(source, R.id.match_result_summary_tied_text_view, "field 'tiedMatches'", TextView.class);
    // The view is fetched untyped and cast on a separate line so that one reference can serve as
    // the ViewGroup field and as the listener holder. castView fails with the quoted message if
    // the layout element is not a ViewGroup.
    view = Utils.findRequiredView(source, R.id.match_result_summary_matches_without_results_view_group, "field 'matchesWithoutResultsView' and method 'showPendingResults$app_productionRelease'");
    target.matchesWithoutResultsView = Utils.castView(view, R.id.match_result_summary_matches_without_results_view_group, "field 'matchesWithoutResultsView'", ViewGroup.class);
    matchesWithoutResultsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Tapping the without-results group calls showPendingResults$app_productionRelease. The
        // pending-results button further down calls the same method, giving the user two routes to
        // it.
        target.showPendingResults$app_productionRelease();
      }
    });
    // Ids without the match_result_summary prefix, such as toolbar_title_textView, loading_view
    // and main_appbar, are resolved in the same way, by searching source's view hierarchy.
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_textView, "field 'navigationTitle'", TextView.class);
    target.filterType = Utils.findRequiredViewAsType(source, R.id.match_result_summary_filter_type_text_view, "field 'filterType'", TextView.class);
    target.filterItems = Utils.findRequiredViewAsType(source, R.id.match_result_summary_filter_items_text_view, "field 'filterItems'", TextView.class);
    target.matchesLoadingView = Utils.findRequiredView(source, R.id.matches_loading_view, "field 'matchesLoadingView'");
    target.emptyView = Utils.findRequiredView(source, R.id.match_result_summary_empty_view, "field 'emptyView'");
    target.pendingResultsEmptyView = Utils.findRequiredView(source, R.id.match_result_summary_pending_results_view, "field 'pendingResultsEmptyView'");
    target.errorView = Utils.findRequiredView(source, R.id.match_result_summary_error_view, "field 'errorView'");
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.main_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbar = Utils.findRequiredView(source, R.id.match_result_summary_collapsing_toolbar, "field 'collapsingToolbar'");
    view = Utils.findRequiredView(source, R.id.match_result_summary_pending_results_button, "method 'showPendingResults$app_productionRelease'");
    pendingResultsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPendingResults$app_productionRelease();
      }
    });
    // The empty-state button starts a new search through openSearch$app_productionRelease rather
    // than changing filters.
    view = Utils.findRequiredView(source, R.id.match_result_summary_empty_button, "method 'openSearch$app_productionRelease'");
    emptyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSearch$app_productionRelease();
      }
    });
    // The error-state button calls retryLoadSummary$app_productionRelease, so a failed summary
    // load can be retried from the error view.
    view = Utils.findRequiredView(source, R.id.match_result_summary_error_button, "method 'retryLoadSummary$app_productionRelease'");
    errorButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryLoadSummary$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    MatchResultSummaryFragment target = this.target;
    // Setting this.target to null before clearing anything else means a repeated call stops here
    // rather than failing later on a nulled listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.filtersView = null;
    target.summaryStackView = null;
    target.matchesTotalLabel = null;
    target.wonMatches = null;
    target.lostMatches = null;
    target.tiedMatches = null;
    target.matchesWithoutResultsView = null;
    target.navigationTitle = null;
    target.filterType = null;
    target.filterItems = null;
    target.matchesLoadingView = null;
    target.emptyView = null;
    target.pendingResultsEmptyView = null;
    target.errorView = null;
    target.loadingView = null;
    target.appBarLayout = null;
    target.collapsingToolbar = null;

    // filtersClickView and matchesWithoutResultsClickView are the same objects the fragment fields
    // referred to, so their listeners are still removed here even though those fragment fields
    // were nulled above.
    filtersClickView.setOnClickListener(null);
    filtersClickView = null;
    matchesWithoutResultsClickView.setOnClickListener(null);
    matchesWithoutResultsClickView = null;
    pendingResultsButtonView.setOnClickListener(null);
    pendingResultsButtonView = null;
    emptyButtonView.setOnClickListener(null);
    emptyButtonView = null;
    errorButtonView.setOnClickListener(null);
    errorButtonView = null;
  }
}
