/*
 * Binds the ActivityListFragment's view fields and click handlers to a source view. For each
 * clickable view, the constructor keeps a private reference to it and attaches a
 * DebouncingOnClickListener that calls a method on the fragment. Three different views, the
 * empty-search button, the filter icon and the filter button container, all route to
 * showFilters$app_productionRelease. unbind nulls the fragment's fields, then removes each
 * listener through the kept references, and it may run only once.
 */
package com.gardator.modules.activity.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.tab.GardatorTabLayout;

public final class ActivityListFragment_ViewBinding implements Unbinder {
  private ActivityListFragment target;

  /**
   * These private references exist only so unbind can remove click listeners. Two of the views
   * they point to have no field on the fragment at all.
   */
  private View noDataViewSearchButtonView;

  private View noDataViewHistoryButtonView;

  private View warningViewContainerView;

  private View createEventButtonView;

  private View iconFilterImageView;

  private View loginButtonView;

  private View filterButtonContainerView;

  @UiThread
  public ActivityListFragment_ViewBinding(final ActivityListFragment target, View source) {
    this.target = target;

    target.tableView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'tableView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.activity_list_tab_layout, "field 'tabLayout'", GardatorTabLayout.class);
    target.loadingView = Utils.findRequiredView(source, R.id.activity_list_loading_view, "field 'loadingView'");
    target.requireLoginView = Utils.findRequiredView(source, R.id.activity_list_login_required_view, "field 'requireLoginView'");
    target.noDataView = Utils.findRequiredView(source, R.id.activity_list_empty_results_view, "field 'noDataView'");
    target.noDataViewTitle = Utils.findRequiredViewAsType(source, R.id.activity_list_no_results_title_text_view, "field 'noDataViewTitle'", TextView.class);
    target.noDataViewMessage = Utils.findRequiredViewAsType(source, R.id.activity_list_no_results_message_text_view, "field 'noDataViewMessage'", TextView.class);
    target.filterBarView = Utils.findRequiredView(source, R.id.activity_list_topbar_linear_layout, "field 'filterBarView'");
    // The description names both the field and the method, so a missing view's error says what
    // depends on it.
    View view = Utils.findRequiredView(source, R.id.activity_list_empty_search_button, "field 'noDataViewSearchButton' and method 'showFilters$app_productionRelease'");
    // Finding and casting are separate steps so the same uncast view can also take the listener.
    // castView fails if the view is not a Button.
    target.noDataViewSearchButton = Utils.castView(view, R.id.activity_list_empty_search_button, "field 'noDataViewSearchButton'", Button.class);
    noDataViewSearchButtonView = view;
    // The debouncing listener ignores clicks that follow too closely on an earlier one, so a
    // double tap does not open filters twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFilters$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_list_empty_history_button, "field 'noDataViewHistoryButton' and method 'showSearch$app_productionRelease'");
    target.noDataViewHistoryButton = Utils.castView(view, R.id.activity_list_empty_history_button, "field 'noDataViewHistoryButton'", Button.class);
    noDataViewHistoryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearch$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_list_warning_container, "field 'warningViewContainer' and method 'locate'");
    // The warning container needs no cast and is stored as a plain View, both on the fragment and
    // in the private field.
    target.warningViewContainer = view;
    warningViewContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locate();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title_textView, "field 'titleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_list_create_event_button, "field 'createEventButton' and method 'createEvent'");
    target.createEventButton = view;
    createEventButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_list_filter_icon, "field 'iconFilterImage' and method 'showFilters$app_productionRelease'");
    target.iconFilterImage = Utils.castView(view, R.id.activity_list_filter_icon, "field 'iconFilterImage'", ImageView.class);
    iconFilterImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFilters$app_productionRelease();
      }
    });
    // The login button is bound only to a method, with no fragment field, so the private reference
    // is the only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.activity_list_login_button, "method 'showLogin$app_productionRelease'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLogin$app_productionRelease();
      }
    });
    // Like the login button, this container has only a click binding, here opening filters.
    view = Utils.findRequiredView(source, R.id.activity_list_filter_button_container, "method 'showFilters$app_productionRelease'");
    filterButtonContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFilters$app_productionRelease();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityListFragment target = this.target;
    // Guards against a second unbind, which would otherwise hit null private references at
    // setOnClickListener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields first; the listener cleanup below uses only this binding's
    // own references.
    target.tableView = null;
    target.tabLayout = null;
    target.loadingView = null;
    target.requireLoginView = null;
    target.noDataView = null;
    target.noDataViewTitle = null;
    target.noDataViewMessage = null;
    target.filterBarView = null;
    target.noDataViewSearchButton = null;
    target.noDataViewHistoryButton = null;
    target.warningViewContainer = null;
    target.titleTextView = null;
    target.createEventButton = null;
    target.iconFilterImage = null;

    // Removing each listener drops the captured fragment reference, so the views no longer keep
    // the fragment reachable after unbind.
    noDataViewSearchButtonView.setOnClickListener(null);
    noDataViewSearchButtonView = null;
    noDataViewHistoryButtonView.setOnClickListener(null);
    noDataViewHistoryButtonView = null;
    warningViewContainerView.setOnClickListener(null);
    warningViewContainerView = null;
    createEventButtonView.setOnClickListener(null);
    createEventButtonView = null;
    iconFilterImageView.setOnClickListener(null);
    iconFilterImageView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    filterButtonContainerView.setOnClickListener(null);
    filterButtonContainerView = null;
  }
}
