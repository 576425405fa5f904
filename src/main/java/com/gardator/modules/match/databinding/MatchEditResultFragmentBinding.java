/*
 * Binds the views of the match_edit_result_fragment layout to typed fields, covering the score
 * grid, message, reject, submitted and social autopost sections along with shared loading views.
 * As in the players binding, both inflate methods create the tree and hand its root to bind. bind
 * resolves each required child under that root in one fixed sequence and only then calls the
 * private constructor with all of them. The object keeps final references and no other state. A
 * layout missing any listed id produces an exception naming that id instead of a binding.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.synedor.components.gridview.GridView;

public final class MatchEditResultFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the return type to RelativeLayout, so the layout's
   * root element must be a RelativeLayout for bind to succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Uses the same R.id.loading_view and R.id.progress_bar as MatchEditPlayersFragmentBinding.
   * Lookups are scoped to the given root, so each binding gets the views from its own tree.
   */
  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final ImageButton matchEditResultCloseButton;

  @NonNull
  public final Button matchEditResultConfirmButton;

  @NonNull
  public final GridView matchEditResultGridView;

  @NonNull
  public final RelativeLayout matchEditResultMessageContentView;

  @NonNull
  public final TextView matchEditResultMessageTextView;

  @NonNull
  public final TextView matchEditResultPlayerTeamInfoTextView;

  @NonNull
  public final RelativeLayout matchEditResultRejectContentView;

  @NonNull
  public final TextView matchEditResultRejectTextView;

  @NonNull
  public final Button matchEditResultSaveButton;

  @NonNull
  public final LinearLayout matchEditResultScoreContentView;

  /**
   * Typed as plain View, so any view class under this id is accepted, and callers must cast to use
   * anything beyond View methods.
   */
  @NonNull
  public final View matchEditResultSocialAutopostCheckbox;

  @NonNull
  public final LinearLayout matchEditResultSocialAutopostContainerView;

  @NonNull
  public final TextView matchEditResultSocialAutopostWarningTextView;

  @NonNull
  public final LinearLayout matchEditResultSocialAutopostWarningView;

  @NonNull
  public final View matchEditResultSpaceView;

  @NonNull
  public final LinearLayout matchEditResultSubmittedContentView;

  @NonNull
  public final ImageView matchEditResultSubmittedIconView;

  @NonNull
  public final TextView matchEditResultSubmittedMessageLabel;

  @NonNull
  public final TextView matchEditResultSubmittedTitleLabel;

  @NonNull
  public final TextView matchEditResultSuccessHowLevelWorksButton;

  @NonNull
  public final TextView matchEditResultTitle;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so only bind creates instances. Several parameters share a type, such as the many
   * TextViews, so swapping two arguments here or in bind's call still compiles but wires the wrong
   * views to the fields. The argument order must match in both places.
   */
  private MatchEditResultFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout loadingView, @NonNull ImageButton matchEditResultCloseButton,
      @NonNull Button matchEditResultConfirmButton, @NonNull GridView matchEditResultGridView,
      @NonNull RelativeLayout matchEditResultMessageContentView,
      @NonNull TextView matchEditResultMessageTextView,
      @NonNull TextView matchEditResultPlayerTeamInfoTextView,
      @NonNull RelativeLayout matchEditResultRejectContentView,
      @NonNull TextView matchEditResultRejectTextView, @NonNull Button matchEditResultSaveButton,
      @NonNull LinearLayout matchEditResultScoreContentView,
      @NonNull View matchEditResultSocialAutopostCheckbox,
      @NonNull LinearLayout matchEditResultSocialAutopostContainerView,
      @NonNull TextView matchEditResultSocialAutopostWarningTextView,
      @NonNull LinearLayout matchEditResultSocialAutopostWarningView,
      @NonNull View matchEditResultSpaceView,
      @NonNull LinearLayout matchEditResultSubmittedContentView,
      @NonNull ImageView matchEditResultSubmittedIconView,
      @NonNull TextView matchEditResultSubmittedMessageLabel,
      @NonNull TextView matchEditResultSubmittedTitleLabel,
      @NonNull TextView matchEditResultSuccessHowLevelWorksButton,
      @NonNull TextView matchEditResultTitle, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.matchEditResultCloseButton = matchEditResultCloseButton;
    this.matchEditResultConfirmButton = matchEditResultConfirmButton;
    this.matchEditResultGridView = matchEditResultGridView;
    this.matchEditResultMessageContentView = matchEditResultMessageContentView;
    this.matchEditResultMessageTextView = matchEditResultMessageTextView;
    this.matchEditResultPlayerTeamInfoTextView = matchEditResultPlayerTeamInfoTextView;
    this.matchEditResultRejectContentView = matchEditResultRejectContentView;
    this.matchEditResultRejectTextView = matchEditResultRejectTextView;
    this.matchEditResultSaveButton = matchEditResultSaveButton;
    this.matchEditResultScoreContentView = matchEditResultScoreContentView;
    this.matchEditResultSocialAutopostCheckbox = matchEditResultSocialAutopostCheckbox;
    this.matchEditResultSocialAutopostContainerView = matchEditResultSocialAutopostContainerView;
    this.matchEditResultSocialAutopostWarningTextView = matchEditResultSocialAutopostWarningTextView;
    this.matchEditResultSocialAutopostWarningView = matchEditResultSocialAutopostWarningView;
    this.matchEditResultSpaceView = matchEditResultSpaceView;
    this.matchEditResultSubmittedContentView = matchEditResultSubmittedContentView;
    this.matchEditResultSubmittedIconView = matchEditResultSubmittedIconView;
    this.matchEditResultSubmittedMessageLabel = matchEditResultSubmittedMessageLabel;
    this.matchEditResultSubmittedTitleLabel = matchEditResultSubmittedTitleLabel;
    this.matchEditResultSuccessHowLevelWorksButton = matchEditResultSuccessHowLevelWorksButton;
    this.matchEditResultTitle = matchEditResultTitle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchEditResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML root's layout parameters are discarded, and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchEditResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches. The parent only supplies the type used
    // to build the root's layout parameters.
    View root = inflater.inflate(R.layout.match_edit_result_fragment, parent, false);
    // A true attachToParent needs a non-null parent, since addView is invoked on it directly.
    // Attachment happens before bind, so a failed bind leaves the root already inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchEditResultFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported.
    int id;
    // The order below sets which id is reported: with several views absent, only the first one in
    // this sequence appears in the message.
    missingId: {
      id = R.id.loading_view;
      // findChildViewById is generic, so a view that exists under this id but is not a
      // LinearLayout throws ClassCastException at this assignment instead of being reported as
      // missing.
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.match_edit_result_close_button;
      ImageButton matchEditResultCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (matchEditResultCloseButton == null) {
        break missingId;
      }

      id = R.id.match_edit_result_confirm_button;
      Button matchEditResultConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (matchEditResultConfirmButton == null) {
        break missingId;
      }

      id = R.id.match_edit_result_grid_view;
      GridView matchEditResultGridView = ViewBindings.findChildViewById(rootView, id);
      if (matchEditResultGridView == null) {
        break missingId;
      }

      id = R.id.match_edit_result_message_content_view;
      RelativeLayout matchEditResultMessageContentView = ViewBindings.findChildViewById(rootView, id);
      if (matchEditResultMessageContentView == null) {
        break missingId;
      }

      id = R.id.match_edit_result_message_text_view;
      TextView matchEditResultMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchEditResultMessageTextView == null) {
        break missingId;
      }

      id = R.id.match_edit_result_player_team_info_text_view;
      TextView matchEditResultPlayerTeamInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchEditResultPlayerTeamInfoTextView == null) {
        break missingId;
      }

      id = R.id.match_edit_result_reject_content_view;
      RelativeLayout matchEditResultRejectContentView = ViewBindings.findChildViewById(rootView, id);
      if (matchEditResultRejectContentView == null) {
        break missingId;
      }

      id = R.id.match_edit_result_reject_text_view;
      TextView matchEditResultRejectTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchEditResultRejectTextView == null) {
        break missingId;
      }

      id = R.id.match_edit_result_save_button;
      Button matchEditResultSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (matchEditResultSaveButton == null) {
        break missingId;
      }

      id = R.id.match_edit_result_score_content_view;
      LinearLayout matchEditResultScoreContentView = ViewBindings.findChildViewById(rootView, id);
      if (matchEditResultScoreContentView == null) {
        break missingId;
      }

      // The target type here is View, so unlike the typed lookups around it, this step cannot fail
      // on the view's class, only on its absence.
      id = R.id.match_edit_result_social_autopost_checkbox;
      View matchEditResultSocialAutopostCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (matchEditResultSocialAutopostCheckbox == null) {
        break missingId;
      }

      id = R.id.match_edit_result_social_autopost_container_view;
      LinearLayout matchEditResultSocialAutopostContainerView = ViewBindings.findChildViewById(rootView, id);
      if (matchEditResultSocialAutopostContainerView == null) {
        break missingId;
      }

      id = R.id.match_edit_result_social_autopost_warning_text_view;
      TextView matchEditResultSocialAutopostWarningTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchEditResultSocialAutopostWarningTextView == null) {
        break missingId;
      }

      id = R.id.match_edit_result_social_autopost_warning_view;
      LinearLayout matchEditResultSocialAutopostWarningView = ViewBindings.findChildViewById(rootView, id);
      if (matchEditResultSocialAutopostWarningView == null) {
        break missingId;
      }

      // Also resolved as a plain View, so any view class in the layout satisfies this id.
      id = R.id.match_edit_result_space_view;
      View matchEditResultSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (matchEditResultSpaceView == null) {
        break missingId;
      }

      id = R.id.match_edit_result_submitted_content_view;
      LinearLayout matchEditResultSubmittedContentView = ViewBindings.findChildViewById(rootView, id);
      if (matchEditResultSubmittedContentView == null) {
        break missingId;
      }

      id = R.id.match_edit_result_submitted_icon_view;
      ImageView matchEditResultSubmittedIconView = ViewBindings.findChildViewById(rootView, id);
      if (matchEditResultSubmittedIconView == null) {
        break missingId;
      }

      id = R.id.match_edit_result_submitted_message_label;
      TextView matchEditResultSubmittedMessageLabel = ViewBindings.findChildViewById(rootView, id);
      if (matchEditResultSubmittedMessageLabel == null) {
        break missingId;
      }

      id = R.id.match_edit_result_submitted_title_label;
      TextView matchEditResultSubmittedTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (matchEditResultSubmittedTitleLabel == null) {
        break missingId;
      }

      // Assigned to TextView, so any TextView subclass, Button among them, satisfies this lookup.
      id = R.id.match_edit_result_success_how_level_works_button;
      TextView matchEditResultSuccessHowLevelWorksButton = ViewBindings.findChildViewById(rootView, id);
      if (matchEditResultSuccessHowLevelWorksButton == null) {
        break missingId;
      }

      id = R.id.match_edit_result_title;
      TextView matchEditResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (matchEditResultTitle == null) {
        break missingId;
      }

      // Last lookup. Only when it succeeds does control reach the constructor call, so a returned
      // binding always has every field filled.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Requires the root element to be a RelativeLayout. Any other root type throws
      // ClassCastException here after all 23 child lookups have succeeded.
      return new MatchEditResultFragmentBinding((RelativeLayout) rootView, loadingView,
          matchEditResultCloseButton, matchEditResultConfirmButton, matchEditResultGridView,
          matchEditResultMessageContentView, matchEditResultMessageTextView,
          matchEditResultPlayerTeamInfoTextView, matchEditResultRejectContentView,
          matchEditResultRejectTextView, matchEditResultSaveButton, matchEditResultScoreContentView,
          matchEditResultSocialAutopostCheckbox, matchEditResultSocialAutopostContainerView,
          matchEditResultSocialAutopostWarningTextView, matchEditResultSocialAutopostWarningView,
          matchEditResultSpaceView, matchEditResultSubmittedContentView,
          matchEditResultSubmittedIconView, matchEditResultSubmittedMessageLabel,
          matchEditResultSubmittedTitleLabel, matchEditResultSuccessHowLevelWorksButton,
          matchEditResultTitle, progressBar);
    }
    // Reached only through a break, so id still holds the id that failed. For example, if every
    // view exists except the title, id is R.id.match_edit_result_title, and getResourceName turns
    // it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
