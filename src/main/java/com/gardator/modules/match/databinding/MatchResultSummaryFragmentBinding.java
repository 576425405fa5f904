/*
 * Holds typed references to the views of a result summary screen: text views, buttons, several
 * LinearLayout containers, an app bar with a collapsing toolbar, a list and a toolbar row. Callers
 * either inflate the layout, which passes the new root to bind, or call bind on a tree they
 * already have. bind resolves all 24 child ids before building anything, so a binding is never
 * half filled: it either returns with every field set or throws naming one missing id. After
 * construction the fields never change and the binding keeps no other state.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gardator.modules.match.R;

/**
 * Instances come only from bind, since the constructor is private; each wraps one view tree and
 * keeps strong references to 24 of its views, so holding a binding keeps all of them reachable.
 */
public final class MatchResultSummaryFragmentBinding implements ViewBinding {
  /**
   * The top of the layout; bind casts the passed view to RelativeLayout, so a layout with another
   * top element fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final CollapsingToolbarLayout matchResultSummaryCollapsingToolbar;

  @NonNull
  public final Button matchResultSummaryEmptyButton;

  @NonNull
  public final LinearLayout matchResultSummaryEmptyView;

  @NonNull
  public final Button matchResultSummaryErrorButton;

  @NonNull
  public final LinearLayout matchResultSummaryErrorView;

  @NonNull
  public final TextView matchResultSummaryFilterItemsTextView;

  @NonNull
  public final TextView matchResultSummaryFilterTypeTextView;

  @NonNull
  public final LinearLayout matchResultSummaryFilterViewGroup;

  @NonNull
  public final LinearLayout matchResultSummaryHeaderView;

  /**
   * The lost, tied, total and won text views are each required on their own; bind fails if any one
   * is absent, even when a caller uses only some of them.
   */
  @NonNull
  public final TextView matchResultSummaryLostTextView;

  @NonNull
  public final LinearLayout matchResultSummaryMatchesWithoutResultsViewGroup;

  @NonNull
  public final Button matchResultSummaryPendingResultsButton;

  @NonNull
  public final LinearLayout matchResultSummaryPendingResultsView;

  @NonNull
  public final LinearLayout matchResultSummarySummaryView;

  @NonNull
  public final TextView matchResultSummaryTiedTextView;

  @NonNull
  public final TextView matchResultSummaryTotalTextView;

  @NonNull
  public final TextView matchResultSummaryWonTextView;

  /**
   * Distinct from loadingView: it is found under matches_loading_view, so swapping the two ids in
   * the layout swaps which container each field refers to.
   */
  @NonNull
  public final LinearLayout matchesLoadingView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A plain RelativeLayout here; its back button and title are bound as separate fields found by
   * their own ids, not reached through this view.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final ImageButton toolbarBackButton;

  @NonNull
  public final TextView toolbarTitleTextView;

  private MatchResultSummaryFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout loadingView, @NonNull AppBarLayout mainAppbar,
      @NonNull CollapsingToolbarLayout matchResultSummaryCollapsingToolbar,
      @NonNull Button matchResultSummaryEmptyButton,
      @NonNull LinearLayout matchResultSummaryEmptyView,
      @NonNull Button matchResultSummaryErrorButton,
      @NonNull LinearLayout matchResultSummaryErrorView,
      @NonNull TextView matchResultSummaryFilterItemsTextView,
      @NonNull TextView matchResultSummaryFilterTypeTextView,
      @NonNull LinearLayout matchResultSummaryFilterViewGroup,
      @NonNull LinearLayout matchResultSummaryHeaderView,
      @NonNull TextView matchResultSummaryLostTextView,
      @NonNull LinearLayout matchResultSummaryMatchesWithoutResultsViewGroup,
      @NonNull Button matchResultSummaryPendingResultsButton,
      @NonNull LinearLayout matchResultSummaryPendingResultsView,
      @NonNull LinearLayout matchResultSummarySummaryView,
      @NonNull TextView matchResultSummaryTiedTextView,
      @NonNull TextView matchResultSummaryTotalTextView,
      @NonNull TextView matchResultSummaryWonTextView, @NonNull LinearLayout matchesLoadingView,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout toolbar,
      @NonNull ImageButton toolbarBackButton, @NonNull TextView toolbarTitleTextView) {
    // Only stores the references; all checks happen in bind before this runs, which is why every
    // parameter can be marked non-null.
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.mainAppbar = mainAppbar;
    this.matchResultSummaryCollapsingToolbar = matchResultSummaryCollapsingToolbar;
    this.matchResultSummaryEmptyButton = matchResultSummaryEmptyButton;
    this.matchResultSummaryEmptyView = matchResultSummaryEmptyView;
    this.matchResultSummaryErrorButton = matchResultSummaryErrorButton;
    this.matchResultSummaryErrorView = matchResultSummaryErrorView;
    this.matchResultSummaryFilterItemsTextView = matchResultSummaryFilterItemsTextView;
    this.matchResultSummaryFilterTypeTextView = matchResultSummaryFilterTypeTextView;
    this.matchResultSummaryFilterViewGroup = matchResultSummaryFilterViewGroup;
    this.matchResultSummaryHeaderView = matchResultSummaryHeaderView;
    this.matchResultSummaryLostTextView = matchResultSummaryLostTextView;
    this.matchResultSummaryMatchesWithoutResultsViewGroup = matchResultSummaryMatchesWithoutResultsViewGroup;
    this.matchResultSummaryPendingResultsButton = matchResultSummaryPendingResultsButton;
    this.matchResultSummaryPendingResultsView = matchResultSummaryPendingResultsView;
    this.matchResultSummarySummaryView = matchResultSummarySummaryView;
    this.matchResultSummaryTiedTextView = matchResultSummaryTiedTextView;
    this.matchResultSummaryTotalTextView = matchResultSummaryTotalTextView;
    this.matchResultSummaryWonTextView = matchResultSummaryWonTextView;
    this.matchesLoadingView = matchesLoadingView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that was passed to bind, typed as RelativeLayout while still satisfying the
    // interface's View return type.
    return rootView;
  }

  @NonNull
  public static MatchResultSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-based layout parameters; callers that need a
    // container use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchResultSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding afterwards makes the returned root always the inflated view;
    // attachToParent only decides whether it is also added to parent.
    View root = inflater.inflate(R.layout.match_result_summary_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a required view is missing the exception comes after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static MatchResultSummaryFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Ids are tried in alphabetical order of their names, from loading_view to
    // toolbar_title_textView, and the first null ends the search; with both main_appbar and
    // recycler_view absent, id still holds main_appbar when the block is left, so only that one is
    // reported and the other shows up on a later run once the first is restored.
    missingId: {
      id = R.id.loading_view;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment; a view of another class under this id throws ClassCastException here instead
      // of the missing-view error below.
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.match_result_summary_collapsing_toolbar;
      CollapsingToolbarLayout matchResultSummaryCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matchResultSummaryCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.match_result_summary_empty_button;
      Button matchResultSummaryEmptyButton = ViewBindings.findChildViewById(rootView, id);
      if (matchResultSummaryEmptyButton == null) {
        break missingId;
      }

      id = R.id.match_result_summary_empty_view;
      LinearLayout matchResultSummaryEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (matchResultSummaryEmptyView == null) {
        break missingId;
      }

      id = R.id.match_result_summary_error_button;
      Button matchResultSummaryErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (matchResultSummaryErrorButton == null) {
        break missingId;
      }

      id = R.id.match_result_summary_error_view;
      LinearLayout matchResultSummaryErrorView = ViewBindings.findChildViewById(rootView, id);
      if (matchResultSummaryErrorView == null) {
        break missingId;
      }

      id = R.id.match_result_summary_filter_items_text_view;
      TextView matchResultSummaryFilterItemsTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchResultSummaryFilterItemsTextView == null) {
        break missingId;
      }

      id = R.id.match_result_summary_filter_type_text_view;
      TextView matchResultSummaryFilterTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchResultSummaryFilterTypeTextView == null) {
        break missingId;
      }

      id = R.id.match_result_summary_filter_view_group;
      LinearLayout matchResultSummaryFilterViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (matchResultSummaryFilterViewGroup == null) {
        break missingId;
      }

      id = R.id.match_result_summary_header_view;
      LinearLayout matchResultSummaryHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (matchResultSummaryHeaderView == null) {
        break missingId;
      }

      id = R.id.match_result_summary_lost_text_view;
      TextView matchResultSummaryLostTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchResultSummaryLostTextView == null) {
        break missingId;
      }

      id = R.id.match_result_summary_matches_without_results_view_group;
      LinearLayout matchResultSummaryMatchesWithoutResultsViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (matchResultSummaryMatchesWithoutResultsViewGroup == null) {
        break missingId;
      }

      id = R.id.match_result_summary_pending_results_button;
      Button matchResultSummaryPendingResultsButton = ViewBindings.findChildViewById(rootView, id);
      if (matchResultSummaryPendingResultsButton == null) {
        break missingId;
      }

      id = R.id.match_result_summary_pending_results_view;
      LinearLayout matchResultSummaryPendingResultsView = ViewBindings.findChildViewById(rootView, id);
      if (matchResultSummaryPendingResultsView == null) {
        break missingId;
      }

      id = R.id.match_result_summary_summary_view;
      LinearLayout matchResultSummarySummaryView = ViewBindings.findChildViewById(rootView, id);
      if (matchResultSummarySummaryView == null) {
        break missingId;
      }

      id = R.id.match_result_summary_tied_text_view;
      TextView matchResultSummaryTiedTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchResultSummaryTiedTextView == null) {
        break missingId;
      }

      id = R.id.match_result_summary_total_text_view;
      TextView matchResultSummaryTotalTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchResultSummaryTotalTextView == null) {
        break missingId;
      }

      id = R.id.match_result_summary_won_text_view;
      TextView matchResultSummaryWonTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchResultSummaryWonTextView == null) {
        break missingId;
      }

      id = R.id.matches_loading_view;
      LinearLayout matchesLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (matchesLoadingView == null) {
        break missingId;
      }

      // recycler_view is also bound by the filter layout's binding, with the same RecyclerView
      // type there, so only the toolbar id differs in type between the two.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Here toolbar is a RelativeLayout, while the filter binding expects a GardatorToolbar
      // under the same id. Each binding checks only against its own layout.
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      ImageButton toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      // The only mixed-case id in this list; resource names are case-sensitive, so the layout must
      // spell toolbar_title_textView exactly this way.
      id = R.id.toolbar_title_textView;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // Casting rootView succeeds only if the layout's top element is a RelativeLayout; arguments
      // must follow the constructor's parameter order, and because many share a type, such as the
      // LinearLayout containers, a swap would still compile and bind the wrong views.
      return new MatchResultSummaryFragmentBinding((RelativeLayout) rootView, loadingView,
          mainAppbar, matchResultSummaryCollapsingToolbar, matchResultSummaryEmptyButton,
          matchResultSummaryEmptyView, matchResultSummaryErrorButton, matchResultSummaryErrorView,
          matchResultSummaryFilterItemsTextView, matchResultSummaryFilterTypeTextView,
          matchResultSummaryFilterViewGroup, matchResultSummaryHeaderView,
          matchResultSummaryLostTextView,
          matchResultSummaryMatchesWithoutResultsViewGroup,
          matchResultSummaryPendingResultsButton, matchResultSummaryPendingResultsView,
          matchResultSummarySummaryView, matchResultSummaryTiedTextView,
          matchResultSummaryTotalTextView, matchResultSummaryWonTextView, matchesLoadingView,
          recyclerView, toolbar, toolbarBackButton, toolbarTitleTextView);
    }
    // Reached only through a break, with id naming the first absent view; for example, when
    // main_appbar is the first missing id, the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
