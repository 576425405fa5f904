/*
 * Connects a MatchPublicListFragment to the views of its inflated layout, then releases them. The
 * constructor finds each required view inside source and stores it in a fragment field. Four views
 * also get debounced click listeners that call fragment methods, and those four are kept in this
 * object's fields. unbind clears the fragment's view fields, then detaches the four listeners, and
 * it can run only once per binding.
 */
package com.gardator.modules.match.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class MatchPublicListFragment_ViewBinding implements Unbinder {
  private MatchPublicListFragment target;

  /**
   * The clicked views are held here rather than read back from the fragment, because the login and
   * empty-search buttons have no fragment field and unbind still needs them to remove their
   * listeners.
   */
  private View filterButtonView;
  private View warningContainerView;
  private View loginButtonView;
  private View emptySearchButtonView;

  public MatchPublicListFragment_ViewBinding(final MatchPublicListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType fail at bind time when the id is absent from
    // source, and the quoted text names the missing field or method in that error.
    target.tableView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'tableView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.activity_list_loading_view, "field 'loadingView'");
    target.requireLoginView = Utils.findRequiredView(source, R.id.activity_list_login_required_view, "field 'requireLoginView'");
    target.noDataView = Utils.findRequiredView(source, R.id.activity_list_empty_results_view, "field 'noDataView'");
    view = Utils.findRequiredView(source, R.id.activity_list_filter_button_view, "field 'filterButton' and method 'showFilters$app_productionRelease'");
    target.filterButton = view;
    filterButtonView = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly, so a double tap
    // on the filter button runs showFilters$app_productionRelease once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFilters$app_productionRelease();
      }
    });
    target.filterBadgeView = Utils.findRequiredView(source, R.id.match_list_filter_badge, "field 'filterBadgeView'");
    view = Utils.findRequiredView(source, R.id.activity_list_warning_container, "field 'warningViewContainer' and method 'locate'");
    target.warningViewContainer = view;
    warningContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locate();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_list_login_button, "method 'showLogin$app_productionRelease'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLogin$app_productionRelease();
      }
    });
    // The empty-search button reuses the filter button's handler, so both buttons open the same
    // filters flow.
    view = Utils.findRequiredView(source, R.id.activity_list_empty_search_button, "method 'showFilters$app_productionRelease'");
    emptySearchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFilters$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    MatchPublicListFragment target = this.target;
    // Reading and nulling target first makes a second unbind fail with IllegalStateException
    // instead of a NullPointerException on the already-cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableView = null;
    target.loadingView = null;
    target.requireLoginView = null;
    target.noDataView = null;
    target.filterButton = null;
    target.filterBadgeView = null;
    target.warningViewContainer = null;

    // Each anonymous listener captures target, so a view left holding its listener would keep the
    // fragment reachable.
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
    warningContainerView.setOnClickListener(null);
    warningContainerView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    emptySearchButtonView.setOnClickListener(null);
    emptySearchButtonView = null;
  }
}
