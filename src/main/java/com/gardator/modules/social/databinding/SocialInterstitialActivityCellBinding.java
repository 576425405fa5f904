/*
 * Binds the views of the social_interstitial_activity_cell layout to typed final fields, so
 * callers reach them without their own lookups. Either inflate overload turns the layout resource
 * into a view tree and hands its root to bind. bind finds each of the 32 required child views by
 * id, one after another, and builds the instance only once all of them are present. The first
 * absent id stops binding with a NullPointerException that names it, so a layout edit that drops
 * any of these ids fails at bind time rather than at first use. Each field is set once, in the
 * private constructor.
 */
package com.gardator.modules.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;
import com.synedor.components.user.GardatorUserView;

/**
 * Instances come only from bind, because the constructor is private; each one holds references
 * into exactly one inflated cell tree.
 */
public final class SocialInterstitialActivityCellBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and reached through getRoot. bind casts the view it is
   * given to ConstraintLayout, so a tree whose top view is another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, this is non-null for the object's whole lifetime, because bind
   * refuses to construct the binding when any lookup returns null.
   */
  @NonNull
  public final CheckBox checkBox;

  /**
   * Side A's first player is spread over three fields: avatar, name text and a LinearLayout, each
   * found by its own id. bind checks only that each id exists under the root, not how these views
   * nest.
   */
  @NonNull
  public final GardatorUserView resultAFirstPlayerAvatarView;

  @NonNull
  public final TextView resultAFirstPlayerNameTextView;

  @NonNull
  public final LinearLayout resultAFirstPlayerView;

  /**
   * Side A's second player uses the same three-field pattern as the first; the B fields below
   * mirror A with the same three views per player.
   */
  @NonNull
  public final GardatorUserView resultASecondPlayerAvatarView;

  @NonNull
  public final TextView resultASecondPlayerNameTextView;

  @NonNull
  public final LinearLayout resultASecondPlayerView;

  @NonNull
  public final GardatorUserView resultBFirstPlayerAvatarView;

  @NonNull
  public final TextView resultBFirstPlayerNameTextView;

  @NonNull
  public final LinearLayout resultBFirstPlayerView;

  @NonNull
  public final GardatorUserView resultBSecondPlayerAvatarView;

  @NonNull
  public final TextView resultBSecondPlayerNameTextView;

  @NonNull
  public final LinearLayout resultBSecondPlayerView;

  /**
   * Both guidelines are required ids like any other view, so removing a guideline from the layout
   * breaks bind even though guidelines draw nothing.
   */
  @NonNull
  public final Guideline resultHorizontalGuideline1;

  @NonNull
  public final Guideline resultHorizontalGuideline2;

  @NonNull
  public final ConstraintLayout resultResultsContainer;

  @NonNull
  public final TextView resultResultsDateLabel;

  @NonNull
  public final View resultResultsSeparator;

  @NonNull
  public final LinearLayout resultTeamAContainer;

  @NonNull
  public final LinearLayout resultTeamAResultsContainer;

  /**
   * Each team has one score TextView per set, numbered 1 to 3, with no list form, so code that
   * fills the scores must address each field by name.
   */
  @NonNull
  public final TextView resultTeamASet1Score;

  @NonNull
  public final TextView resultTeamASet2Score;

  @NonNull
  public final TextView resultTeamASet3Score;

  /**
   * Team A's winner image; team B has its own in resultTeamBWinnerIndicator, and nothing here
   * links the two or decides which is shown.
   */
  @NonNull
  public final ImageView resultTeamAWinnerIndicator;

  @NonNull
  public final LinearLayout resultTeamBContainer;

  @NonNull
  public final LinearLayout resultTeamBResultsContainer;

  @NonNull
  public final TextView resultTeamBSet1Score;

  @NonNull
  public final TextView resultTeamBSet2Score;

  @NonNull
  public final TextView resultTeamBSet3Score;

  @NonNull
  public final ImageView resultTeamBWinnerIndicator;

  @NonNull
  public final ConstraintLayout resultTeamsContainer;

  @NonNull
  public final View resultTeamsSeparator;

  private SocialInterstitialActivityCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox, @NonNull GardatorUserView resultAFirstPlayerAvatarView,
      @NonNull TextView resultAFirstPlayerNameTextView, @NonNull LinearLayout resultAFirstPlayerView,
      @NonNull GardatorUserView resultASecondPlayerAvatarView,
      @NonNull TextView resultASecondPlayerNameTextView,
      @NonNull LinearLayout resultASecondPlayerView,
      @NonNull GardatorUserView resultBFirstPlayerAvatarView,
      @NonNull TextView resultBFirstPlayerNameTextView, @NonNull LinearLayout resultBFirstPlayerView,
      @NonNull GardatorUserView resultBSecondPlayerAvatarView,
      @NonNull TextView resultBSecondPlayerNameTextView,
      @NonNull LinearLayout resultBSecondPlayerView,
      @NonNull Guideline resultHorizontalGuideline1,
      @NonNull Guideline resultHorizontalGuideline2,
      @NonNull ConstraintLayout resultResultsContainer,
      @NonNull TextView resultResultsDateLabel, @NonNull View resultResultsSeparator,
      @NonNull LinearLayout resultTeamAContainer,
      @NonNull LinearLayout resultTeamAResultsContainer, @NonNull TextView resultTeamASet1Score,
      @NonNull TextView resultTeamASet2Score, @NonNull TextView resultTeamASet3Score,
      @NonNull ImageView resultTeamAWinnerIndicator, @NonNull LinearLayout resultTeamBContainer,
      @NonNull LinearLayout resultTeamBResultsContainer, @NonNull TextView resultTeamBSet1Score,
      @NonNull TextView resultTeamBSet2Score, @NonNull TextView resultTeamBSet3Score,
      @NonNull ImageView resultTeamBWinnerIndicator,
      @NonNull ConstraintLayout resultTeamsContainer, @NonNull View resultTeamsSeparator) {
    // Plain assignments with no checks; bind has already rejected every null before this
    // constructor can run.
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.resultAFirstPlayerAvatarView = resultAFirstPlayerAvatarView;
    this.resultAFirstPlayerNameTextView = resultAFirstPlayerNameTextView;
    this.resultAFirstPlayerView = resultAFirstPlayerView;
    this.resultASecondPlayerAvatarView = resultASecondPlayerAvatarView;
    this.resultASecondPlayerNameTextView = resultASecondPlayerNameTextView;
    this.resultASecondPlayerView = resultASecondPlayerView;
    this.resultBFirstPlayerAvatarView = resultBFirstPlayerAvatarView;
    this.resultBFirstPlayerNameTextView = resultBFirstPlayerNameTextView;
    this.resultBFirstPlayerView = resultBFirstPlayerView;
    this.resultBSecondPlayerAvatarView = resultBSecondPlayerAvatarView;
    this.resultBSecondPlayerNameTextView = resultBSecondPlayerNameTextView;
    this.resultBSecondPlayerView = resultBSecondPlayerView;
    this.resultHorizontalGuideline1 = resultHorizontalGuideline1;
    this.resultHorizontalGuideline2 = resultHorizontalGuideline2;
    this.resultResultsContainer = resultResultsContainer;
    this.resultResultsDateLabel = resultResultsDateLabel;
    this.resultResultsSeparator = resultResultsSeparator;
    this.resultTeamAContainer = resultTeamAContainer;
    this.resultTeamAResultsContainer = resultTeamAResultsContainer;
    this.resultTeamASet1Score = resultTeamASet1Score;
    this.resultTeamASet2Score = resultTeamASet2Score;
    this.resultTeamASet3Score = resultTeamASet3Score;
    this.resultTeamAWinnerIndicator = resultTeamAWinnerIndicator;
    this.resultTeamBContainer = resultTeamBContainer;
    this.resultTeamBResultsContainer = resultTeamBResultsContainer;
    this.resultTeamBSet1Score = resultTeamBSet1Score;
    this.resultTeamBSet2Score = resultTeamBSet2Score;
    this.resultTeamBSet3Score = resultTeamBSet3Score;
    this.resultTeamBWinnerIndicator = resultTeamBWinnerIndicator;
    this.resultTeamsContainer = resultTeamsContainer;
    this.resultTeamsSeparator = resultTeamsSeparator;
  }

  /**
   * Returns the same view bind received. The return type is narrowed from View to
   * ConstraintLayout, so callers can use ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater builds no LayoutParams for the root from a container and
   * the view is never attached. Use the three-argument overload when a parent's params are needed.
   */
  @NonNull
  public static SocialInterstitialActivityCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialInterstitialActivityCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but always with attachToRoot false. The parent supplies LayoutParams
    // without the inflater adding the view, so the returned View is always the cell root rather
    // than the parent.
    View root = inflater.inflate(R.layout.social_interstitial_activity_cell, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly. The one-argument overload never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing id throws only after the view has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one from inflate, provided it contains every id below and its
   * top view is a ConstraintLayout.
   */
  @NonNull
  public static SocialInterstitialActivityCellBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // A break skips the return at the end of the block. Execution therefore reaches the code after
    // the block only when a lookup failed, with id still holding the failing resource id.
    missingId: {
      // The order of these lookups decides which id the error reports when several are absent: the
      // earliest in this sequence is the one named.
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.result_A_first_player_avatar_view;
      GardatorUserView resultAFirstPlayerAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (resultAFirstPlayerAvatarView == null) {
        break missingId;
      }

      id = R.id.result_A_first_player_name_text_view;
      TextView resultAFirstPlayerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultAFirstPlayerNameTextView == null) {
        break missingId;
      }

      id = R.id.result_A_first_player_view;
      LinearLayout resultAFirstPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (resultAFirstPlayerView == null) {
        break missingId;
      }

      id = R.id.result_A_second_player_avatar_view;
      GardatorUserView resultASecondPlayerAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (resultASecondPlayerAvatarView == null) {
        break missingId;
      }

      id = R.id.result_A_second_player_name_text_view;
      TextView resultASecondPlayerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultASecondPlayerNameTextView == null) {
        break missingId;
      }

      id = R.id.result_A_second_player_view;
      LinearLayout resultASecondPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (resultASecondPlayerView == null) {
        break missingId;
      }

      id = R.id.result_B_first_player_avatar_view;
      GardatorUserView resultBFirstPlayerAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (resultBFirstPlayerAvatarView == null) {
        break missingId;
      }

      id = R.id.result_B_first_player_name_text_view;
      TextView resultBFirstPlayerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultBFirstPlayerNameTextView == null) {
        break missingId;
      }

      id = R.id.result_B_first_player_view;
      LinearLayout resultBFirstPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (resultBFirstPlayerView == null) {
        break missingId;
      }

      id = R.id.result_B_second_player_avatar_view;
      GardatorUserView resultBSecondPlayerAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (resultBSecondPlayerAvatarView == null) {
        break missingId;
      }

      id = R.id.result_B_second_player_name_text_view;
      TextView resultBSecondPlayerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultBSecondPlayerNameTextView == null) {
        break missingId;
      }

      id = R.id.result_B_second_player_view;
      LinearLayout resultBSecondPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (resultBSecondPlayerView == null) {
        break missingId;
      }

      id = R.id.result_horizontal_guideline_1;
      Guideline resultHorizontalGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (resultHorizontalGuideline1 == null) {
        break missingId;
      }

      id = R.id.result_horizontal_guideline_2;
      Guideline resultHorizontalGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (resultHorizontalGuideline2 == null) {
        break missingId;
      }

      id = R.id.result_results_container;
      ConstraintLayout resultResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultResultsContainer == null) {
        break missingId;
      }

      id = R.id.result_results_date_label;
      TextView resultResultsDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (resultResultsDateLabel == null) {
        break missingId;
      }

      id = R.id.result_results_separator;
      View resultResultsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (resultResultsSeparator == null) {
        break missingId;
      }

      id = R.id.result_team_A_container;
      LinearLayout resultTeamAContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultTeamAContainer == null) {
        break missingId;
      }

      id = R.id.result_team_A_results_container;
      LinearLayout resultTeamAResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultTeamAResultsContainer == null) {
        break missingId;
      }

      id = R.id.result_team_A_set_1_score;
      TextView resultTeamASet1Score = ViewBindings.findChildViewById(rootView, id);
      if (resultTeamASet1Score == null) {
        break missingId;
      }

      id = R.id.result_team_A_set_2_score;
      TextView resultTeamASet2Score = ViewBindings.findChildViewById(rootView, id);
      if (resultTeamASet2Score == null) {
        break missingId;
      }

      id = R.id.result_team_A_set_3_score;
      TextView resultTeamASet3Score = ViewBindings.findChildViewById(rootView, id);
      if (resultTeamASet3Score == null) {
        break missingId;
      }

      id = R.id.result_team_A_winner_indicator;
      ImageView resultTeamAWinnerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (resultTeamAWinnerIndicator == null) {
        break missingId;
      }

      id = R.id.result_team_B_container;
      LinearLayout resultTeamBContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultTeamBContainer == null) {
        break missingId;
      }

      id = R.id.result_team_B_results_container;
      LinearLayout resultTeamBResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultTeamBResultsContainer == null) {
        break missingId;
      }

      id = R.id.result_team_B_set_1_score;
      TextView resultTeamBSet1Score = ViewBindings.findChildViewById(rootView, id);
      if (resultTeamBSet1Score == null) {
        break missingId;
      }

      id = R.id.result_team_B_set_2_score;
      TextView resultTeamBSet2Score = ViewBindings.findChildViewById(rootView, id);
      if (resultTeamBSet2Score == null) {
        break missingId;
      }

      // Example: if the layout lacked only result_team_B_set_3_score, the first 28 lookups succeed
      // and the 29th returns null. id keeps R.id.result_team_B_set_3_score, and the message ends
      // with that id's resource name; the three lookups after it never run.
      id = R.id.result_team_B_set_3_score;
      TextView resultTeamBSet3Score = ViewBindings.findChildViewById(rootView, id);
      if (resultTeamBSet3Score == null) {
        break missingId;
      }

      id = R.id.result_team_B_winner_indicator;
      ImageView resultTeamBWinnerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (resultTeamBWinnerIndicator == null) {
        break missingId;
      }

      id = R.id.result_teams_container;
      ConstraintLayout resultTeamsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultTeamsContainer == null) {
        break missingId;
      }

      id = R.id.result_teams_separator;
      View resultTeamsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (resultTeamsSeparator == null) {
        break missingId;
      }

      // Reached only after all 32 lookups returned non-null. Arguments go in the constructor's
      // parameter order, which matches field declaration order, so adding a view means changing
      // the field, the constructor and this call together.
      return new SocialInterstitialActivityCellBinding((ConstraintLayout) rootView, checkBox,
          resultAFirstPlayerAvatarView, resultAFirstPlayerNameTextView, resultAFirstPlayerView,
          resultASecondPlayerAvatarView, resultASecondPlayerNameTextView, resultASecondPlayerView,
          resultBFirstPlayerAvatarView, resultBFirstPlayerNameTextView, resultBFirstPlayerView,
          resultBSecondPlayerAvatarView, resultBSecondPlayerNameTextView, resultBSecondPlayerView,
          resultHorizontalGuideline1, resultHorizontalGuideline2, resultResultsContainer,
          resultResultsDateLabel, resultResultsSeparator, resultTeamAContainer,
          resultTeamAResultsContainer, resultTeamASet1Score, resultTeamASet2Score,
          resultTeamASet3Score, resultTeamAWinnerIndicator, resultTeamBContainer,
          resultTeamBResultsContainer, resultTeamBSet1Score, resultTeamBSet2Score,
          resultTeamBSet3Score, resultTeamBWinnerIndicator, resultTeamsContainer,
          resultTeamsSeparator);
    }
    // getResourceName turns the integer id back into its package:type/entry name for the message.
    // It throws Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no try block, and a layout without a required id
    // surfaces as a crash at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
