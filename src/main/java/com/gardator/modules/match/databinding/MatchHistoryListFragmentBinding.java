/*
 * Holds direct references to the views of the match_history_list_fragment layout: the
 * RecyclerView, the empty-results, loading and login-required views, the show-canceled switch, the
 * today chip and the toolbar. Both inflate overloads lead to bind. bind resolves each of twelve
 * required ids under the root and either builds the binding through the private constructor or
 * throws a NullPointerException naming the first id it could not find. Fields are final and set
 * once, so the binding is a fixed snapshot of the views present at bind time.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.synedor.components.chip.GardatorChip;
import com.synedor.components.toolbar.GardatorToolbar;

/**
 * Only bind constructs instances, so every public view field is non-null whenever a binding
 * exists.
 */
public final class MatchHistoryListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityListEmptyResultsView;

  @NonNull
  public final LinearLayout activityListLoadingView;

  @NonNull
  public final Button activityListLoginButton;

  @NonNull
  public final RelativeLayout activityListLoginRequiredView;

  @NonNull
  public final TextView activityListNoResultsMessageTextView;

  @NonNull
  public final View matchHistoryListFragmentSeparator;

  @NonNull
  public final Switch matchHistoryListFragmentShowCanceledSwitch;

  /**
   * Declared as GardatorChip rather than Button; bind assigns its generic lookup result to this
   * type, so another view class under this id would fail with a ClassCastException.
   */
  @NonNull
  public final GardatorChip matchHistoryListFragmentTodayButton;

  @NonNull
  public final LinearLayout matchHistoryListFragmentTopbarLinearLayout;

  @NonNull
  public final Button matchWizardUploadScoreButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final GardatorToolbar toolbar;

  /**
   * Private: takes the root and the twelve views that bind found, without checking them again.
   */
  private MatchHistoryListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityListEmptyResultsView,
      @NonNull LinearLayout activityListLoadingView, @NonNull Button activityListLoginButton,
      @NonNull RelativeLayout activityListLoginRequiredView,
      @NonNull TextView activityListNoResultsMessageTextView,
      @NonNull View matchHistoryListFragmentSeparator,
      @NonNull Switch matchHistoryListFragmentShowCanceledSwitch,
      @NonNull GardatorChip matchHistoryListFragmentTodayButton,
      @NonNull LinearLayout matchHistoryListFragmentTopbarLinearLayout,
      @NonNull Button matchWizardUploadScoreButton, @NonNull RecyclerView recyclerView,
      @NonNull GardatorToolbar toolbar) {
    this.rootView = rootView;
    this.activityListEmptyResultsView = activityListEmptyResultsView;
    this.activityListLoadingView = activityListLoadingView;
    this.activityListLoginButton = activityListLoginButton;
    this.activityListLoginRequiredView = activityListLoginRequiredView;
    this.activityListNoResultsMessageTextView = activityListNoResultsMessageTextView;
    this.matchHistoryListFragmentSeparator = matchHistoryListFragmentSeparator;
    this.matchHistoryListFragmentShowCanceledSwitch = matchHistoryListFragmentShowCanceledSwitch;
    this.matchHistoryListFragmentTodayButton = matchHistoryListFragmentTodayButton;
    this.matchHistoryListFragmentTopbarLinearLayout = matchHistoryListFragmentTopbarLinearLayout;
    this.matchWizardUploadScoreButton = matchWizardUploadScoreButton;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller is responsible for placing
   * getRoot() in a container.
   */
  @NonNull
  public static MatchHistoryListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchHistoryListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only gives the root suitable layout params; attaching happens below, so one code
    // path serves both values of attachToParent.
    View root = inflater.inflate(R.layout.match_history_list_fragment, parent, false);
    // A null parent with attachToParent set to true fails at addView, so a parent is required in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchHistoryListFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that could not be found.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of their names; if both the loading view and the
      // recycler view were missing, the message would name activity_list_loading_view, since it is
      // checked first.
      id = R.id.activity_list_empty_results_view;
      RelativeLayout activityListEmptyResultsView = ViewBindings.findChildViewById(rootView, id);
      if (activityListEmptyResultsView == null) {
        break missingId;
      }

      id = R.id.activity_list_loading_view;
      LinearLayout activityListLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (activityListLoadingView == null) {
        break missingId;
      }

      id = R.id.activity_list_login_button;
      Button activityListLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (activityListLoginButton == null) {
        break missingId;
      }

      id = R.id.activity_list_login_required_view;
      RelativeLayout activityListLoginRequiredView = ViewBindings.findChildViewById(rootView, id);
      if (activityListLoginRequiredView == null) {
        break missingId;
      }

      id = R.id.activity_list_no_results_message_text_view;
      TextView activityListNoResultsMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityListNoResultsMessageTextView == null) {
        break missingId;
      }

      id = R.id.match_history_list_fragment_separator;
      View matchHistoryListFragmentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (matchHistoryListFragmentSeparator == null) {
        break missingId;
      }

      id = R.id.match_history_list_fragment_show_canceled_switch;
      Switch matchHistoryListFragmentShowCanceledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (matchHistoryListFragmentShowCanceledSwitch == null) {
        break missingId;
      }

      id = R.id.match_history_list_fragment_today_button;
      GardatorChip matchHistoryListFragmentTodayButton = ViewBindings.findChildViewById(rootView, id);
      if (matchHistoryListFragmentTodayButton == null) {
        break missingId;
      }

      id = R.id.match_history_list_fragment_topbar_linear_layout;
      LinearLayout matchHistoryListFragmentTopbarLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchHistoryListFragmentTopbarLinearLayout == null) {
        break missingId;
      }

      id = R.id.match_wizard_upload_score_button;
      Button matchWizardUploadScoreButton = ViewBindings.findChildViewById(rootView, id);
      if (matchWizardUploadScoreButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the cast requires the layout root
      // to be a RelativeLayout.
      return new MatchHistoryListFragmentBinding((RelativeLayout) rootView,
          activityListEmptyResultsView, activityListLoadingView, activityListLoginButton,
          activityListLoginRequiredView, activityListNoResultsMessageTextView,
          matchHistoryListFragmentSeparator, matchHistoryListFragmentShowCanceledSwitch,
          matchHistoryListFragmentTodayButton, matchHistoryListFragmentTopbarLinearLayout,
          matchWizardUploadScoreButton, recyclerView, toolbar);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
