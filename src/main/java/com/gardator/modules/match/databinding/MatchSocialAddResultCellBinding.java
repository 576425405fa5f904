/*
 * Binds the views of the match_social_add_result_cell layout to typed fields, so callers can reach
 * each player slot, set-score field and indicator without repeated lookups. Callers either inflate
 * the layout through one of the inflate methods, which always end in bind, or pass an already
 * inflated root to bind directly. bind looks up 36 required ids in a fixed order, stops at the
 * first one it cannot find and throws. Otherwise it passes every view, plus the root, to the
 * private constructor. The resulting object holds references into that one view tree, so anything
 * set through its fields acts on the views being displayed.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.synedor.components.user.GardatorUserView;

/**
 * Holds one reference per required view plus the root. Every field is final and set once, so an
 * instance stays tied to the single view tree it was built from. A different or re-inflated tree
 * needs a new instance from bind.
 */
public final class MatchSocialAddResultCellBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the supplied root to LinearLayout, so binding only succeeds
   * when the layout's top element is one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Team A's first player slot is spread over four fields: an avatar, a level label, a name label
   * and a LinearLayout for the slot. Each is found by its own id, not by its position inside a
   * container.
   */
  @NonNull
  public final GardatorUserView socialAddResultAFirstPlayerAvatarView;

  @NonNull
  public final TextView socialAddResultAFirstPlayerLevelTextView;

  @NonNull
  public final TextView socialAddResultAFirstPlayerNameTextView;

  @NonNull
  public final LinearLayout socialAddResultAFirstPlayerView;

  /**
   * Team A's second player uses the same four-field pattern. The A and B in these field names
   * match the _A_ and _B_ segments of the resource ids looked up in bind.
   */
  @NonNull
  public final GardatorUserView socialAddResultASecondPlayerAvatarView;

  @NonNull
  public final TextView socialAddResultASecondPlayerLevelTextView;

  @NonNull
  public final TextView socialAddResultASecondPlayerNameTextView;

  @NonNull
  public final LinearLayout socialAddResultASecondPlayerView;

  /**
   * Team B's first player repeats the four-field pattern, with ids containing _B_ in place of _A_.
   */
  @NonNull
  public final GardatorUserView socialAddResultBFirstPlayerAvatarView;

  @NonNull
  public final TextView socialAddResultBFirstPlayerLevelTextView;

  @NonNull
  public final TextView socialAddResultBFirstPlayerNameTextView;

  @NonNull
  public final LinearLayout socialAddResultBFirstPlayerView;

  /**
   * Team B's second player, the last of the four player slots. Each slot is bound independently,
   * so any one of the sixteen player views missing from the layout stops the whole binding.
   */
  @NonNull
  public final GardatorUserView socialAddResultBSecondPlayerAvatarView;

  @NonNull
  public final TextView socialAddResultBSecondPlayerLevelTextView;

  @NonNull
  public final TextView socialAddResultBSecondPlayerNameTextView;

  @NonNull
  public final LinearLayout socialAddResultBSecondPlayerView;

  /**
   * Background image of the cell. It is required like every other view here, so removing it from
   * the layout makes bind throw.
   */
  @NonNull
  public final ImageView socialAddResultBackgroundView;

  /**
   * Two ConstraintLayout guidelines. A Guideline only positions other views and draws nothing, yet
   * both are still looked up and must exist for bind to succeed.
   */
  @NonNull
  public final Guideline socialAddResultHorizontalGuideline1;

  @NonNull
  public final Guideline socialAddResultHorizontalGuideline2;

  /**
   * Container for the results area, typed as ConstraintLayout. Its children are still bound one by
   * one below, so callers never need to search inside it.
   */
  @NonNull
  public final ConstraintLayout socialAddResultResultsContainer;

  /**
   * Date label of the results area. The binding only holds the reference, and any text shown there
   * is set by callers.
   */
  @NonNull
  public final TextView socialAddResultResultsDateLabel;

  /**
   * Separator typed as a plain View, since no subclass behaviour is used through this field. It is
   * still required, so dropping it from the layout makes bind throw.
   */
  @NonNull
  public final View socialAddResultResultsSeparator;

  @NonNull
  public final LinearLayout socialAddResultTeamAContainer1;

  @NonNull
  public final LinearLayout socialAddResultTeamAResultsContainer;

  /**
   * Three editable score fields for team A, one per set. The binding keeps no values of its own,
   * only view references, so reading a score means reading the field's current text.
   */
  @NonNull
  public final EditText socialAddResultTeamASet1Score;

  @NonNull
  public final EditText socialAddResultTeamASet2Score;

  @NonNull
  public final EditText socialAddResultTeamASet3Score;

  /**
   * Team A's winner indicator image. Its image and visibility are left entirely to callers.
   */
  @NonNull
  public final ImageView socialAddResultTeamAWinnerIndicator;

  @NonNull
  public final LinearLayout socialAddResultTeamBContainer;

  @NonNull
  public final LinearLayout socialAddResultTeamBResultsContainer;

  /**
   * Team B's set-score fields line up one-to-one with team A's Set1 to Set3 fields.
   */
  @NonNull
  public final EditText socialAddResultTeamBSet1Score;

  @NonNull
  public final EditText socialAddResultTeamBSet2Score;

  @NonNull
  public final EditText socialAddResultTeamBSet3Score;

  /**
   * Team B's winner indicator, the counterpart of team A's.
   */
  @NonNull
  public final ImageView socialAddResultTeamBWinnerIndicator;

  /**
   * Container for the teams area. Like the results container, its children are bound individually
   * rather than reached through it.
   */
  @NonNull
  public final ConstraintLayout socialAddResultTeamsContainer;

  /**
   * Separator for the teams area. It is required even though only its presence in the layout
   * matters to this class.
   */
  @NonNull
  public final View socialAddResultTeamsSeparator;

  private MatchSocialAddResultCellBinding(@NonNull LinearLayout rootView,
      @NonNull GardatorUserView socialAddResultAFirstPlayerAvatarView,
      @NonNull TextView socialAddResultAFirstPlayerLevelTextView,
      @NonNull TextView socialAddResultAFirstPlayerNameTextView,
      @NonNull LinearLayout socialAddResultAFirstPlayerView,
      @NonNull GardatorUserView socialAddResultASecondPlayerAvatarView,
      @NonNull TextView socialAddResultASecondPlayerLevelTextView,
      @NonNull TextView socialAddResultASecondPlayerNameTextView,
      @NonNull LinearLayout socialAddResultASecondPlayerView,
      @NonNull GardatorUserView socialAddResultBFirstPlayerAvatarView,
      @NonNull TextView socialAddResultBFirstPlayerLevelTextView,
      @NonNull TextView socialAddResultBFirstPlayerNameTextView,
      @NonNull LinearLayout socialAddResultBFirstPlayerView,
      @NonNull GardatorUserView socialAddResultBSecondPlayerAvatarView,
      @NonNull TextView socialAddResultBSecondPlayerLevelTextView,
      @NonNull TextView socialAddResultBSecondPlayerNameTextView,
      @NonNull LinearLayout socialAddResultBSecondPlayerView,
      @NonNull ImageView socialAddResultBackgroundView,
      @NonNull Guideline socialAddResultHorizontalGuideline1,
      @NonNull Guideline socialAddResultHorizontalGuideline2,
      @NonNull ConstraintLayout socialAddResultResultsContainer,
      @NonNull TextView socialAddResultResultsDateLabel, @NonNull View socialAddResultResultsSeparator,
      @NonNull LinearLayout socialAddResultTeamAContainer1,
      @NonNull LinearLayout socialAddResultTeamAResultsContainer,
      @NonNull EditText socialAddResultTeamASet1Score, @NonNull EditText socialAddResultTeamASet2Score,
      @NonNull EditText socialAddResultTeamASet3Score,
      @NonNull ImageView socialAddResultTeamAWinnerIndicator,
      @NonNull LinearLayout socialAddResultTeamBContainer,
      @NonNull LinearLayout socialAddResultTeamBResultsContainer,
      @NonNull EditText socialAddResultTeamBSet1Score, @NonNull EditText socialAddResultTeamBSet2Score,
      @NonNull EditText socialAddResultTeamBSet3Score,
      @NonNull ImageView socialAddResultTeamBWinnerIndicator,
      @NonNull ConstraintLayout socialAddResultTeamsContainer,
      @NonNull View socialAddResultTeamsSeparator) {
    // Plain assignments with no checks of their own. The non-null guarantee comes entirely from
    // bind.
    this.rootView = rootView;
    this.socialAddResultAFirstPlayerAvatarView = socialAddResultAFirstPlayerAvatarView;
    this.socialAddResultAFirstPlayerLevelTextView = socialAddResultAFirstPlayerLevelTextView;
    this.socialAddResultAFirstPlayerNameTextView = socialAddResultAFirstPlayerNameTextView;
    this.socialAddResultAFirstPlayerView = socialAddResultAFirstPlayerView;
    this.socialAddResultASecondPlayerAvatarView = socialAddResultASecondPlayerAvatarView;
    this.socialAddResultASecondPlayerLevelTextView = socialAddResultASecondPlayerLevelTextView;
    this.socialAddResultASecondPlayerNameTextView = socialAddResultASecondPlayerNameTextView;
    this.socialAddResultASecondPlayerView = socialAddResultASecondPlayerView;
    this.socialAddResultBFirstPlayerAvatarView = socialAddResultBFirstPlayerAvatarView;
    this.socialAddResultBFirstPlayerLevelTextView = socialAddResultBFirstPlayerLevelTextView;
    this.socialAddResultBFirstPlayerNameTextView = socialAddResultBFirstPlayerNameTextView;
    this.socialAddResultBFirstPlayerView = socialAddResultBFirstPlayerView;
    this.socialAddResultBSecondPlayerAvatarView = socialAddResultBSecondPlayerAvatarView;
    this.socialAddResultBSecondPlayerLevelTextView = socialAddResultBSecondPlayerLevelTextView;
    this.socialAddResultBSecondPlayerNameTextView = socialAddResultBSecondPlayerNameTextView;
    this.socialAddResultBSecondPlayerView = socialAddResultBSecondPlayerView;
    this.socialAddResultBackgroundView = socialAddResultBackgroundView;
    this.socialAddResultHorizontalGuideline1 = socialAddResultHorizontalGuideline1;
    this.socialAddResultHorizontalGuideline2 = socialAddResultHorizontalGuideline2;
    this.socialAddResultResultsContainer = socialAddResultResultsContainer;
    this.socialAddResultResultsDateLabel = socialAddResultResultsDateLabel;
    this.socialAddResultResultsSeparator = socialAddResultResultsSeparator;
    this.socialAddResultTeamAContainer1 = socialAddResultTeamAContainer1;
    this.socialAddResultTeamAResultsContainer = socialAddResultTeamAResultsContainer;
    this.socialAddResultTeamASet1Score = socialAddResultTeamASet1Score;
    this.socialAddResultTeamASet2Score = socialAddResultTeamASet2Score;
    this.socialAddResultTeamASet3Score = socialAddResultTeamASet3Score;
    this.socialAddResultTeamAWinnerIndicator = socialAddResultTeamAWinnerIndicator;
    this.socialAddResultTeamBContainer = socialAddResultTeamBContainer;
    this.socialAddResultTeamBResultsContainer = socialAddResultTeamBResultsContainer;
    this.socialAddResultTeamBSet1Score = socialAddResultTeamBSet1Score;
    this.socialAddResultTeamBSet2Score = socialAddResultTeamBSet2Score;
    this.socialAddResultTeamBSet3Score = socialAddResultTeamBSet3Score;
    this.socialAddResultTeamBWinnerIndicator = socialAddResultTeamBWinnerIndicator;
    this.socialAddResultTeamsContainer = socialAddResultTeamsContainer;
    this.socialAddResultTeamsSeparator = socialAddResultTeamsSeparator;
  }

  /**
   * Returns the LinearLayout root given to bind. This meets the ViewBinding contract and is the
   * view to add to a parent or set as screen content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent the inflater has no parent
   * type to build layout params for, so the root's own layout_width and layout_height attributes
   * are not applied at this point.
   */
  @NonNull
  public static MatchSocialAddResultCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. Passing a non-null parent lets the inflater build layout
   * params for the root from that parent, even though it is not attached during inflation. When
   * attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static MatchSocialAddResultCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. This way the
    // returned view is the layout's own root rather than the parent, and the root is what bind
    // needs.
    View root = inflater.inflate(R.layout.match_social_add_result_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view surfaces here as the NullPointerException from bind. When attachToParent was
    // true, the root has already been added to parent by then.
    return bind(root);
  }

  /**
   * Looks up every required view under rootView in declaration order and builds the binding, or
   * throws if any is absent. Example: if only social_add_result_team_A_set_2_score is missing, the
   * first 25 lookups succeed. The 26th leaves id set to that resource and breaks out, and the
   * message names that resource.
   */
  @NonNull
  public static MatchSocialAddResultCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block stands in for deeply nested ifs: any break jumps past the return to the
    // error path, and the block can only finish normally through that return. The label and the
    // String local declared later share the name missingId without clashing, because Java keeps
    // labels in a separate namespace.
    missingId: {
      id = R.id.social_add_result_A_first_player_avatar_view;
      // The lookup's result type is inferred from the variable being assigned. A view with this id
      // but of another class therefore fails with a ClassCastException here, not with the
      // missing-view message.
      GardatorUserView socialAddResultAFirstPlayerAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultAFirstPlayerAvatarView == null) {
        // Only the first missing view is reported, since later ids are never checked once a break
        // happens.
        break missingId;
      }

      id = R.id.social_add_result_A_first_player_level_text_view;
      TextView socialAddResultAFirstPlayerLevelTextView = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultAFirstPlayerLevelTextView == null) {
        break missingId;
      }

      id = R.id.social_add_result_A_first_player_name_text_view;
      TextView socialAddResultAFirstPlayerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultAFirstPlayerNameTextView == null) {
        break missingId;
      }

      id = R.id.social_add_result_A_first_player_view;
      LinearLayout socialAddResultAFirstPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultAFirstPlayerView == null) {
        break missingId;
      }

      id = R.id.social_add_result_A_second_player_avatar_view;
      GardatorUserView socialAddResultASecondPlayerAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultASecondPlayerAvatarView == null) {
        break missingId;
      }

      id = R.id.social_add_result_A_second_player_level_text_view;
      TextView socialAddResultASecondPlayerLevelTextView = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultASecondPlayerLevelTextView == null) {
        break missingId;
      }

      id = R.id.social_add_result_A_second_player_name_text_view;
      TextView socialAddResultASecondPlayerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultASecondPlayerNameTextView == null) {
        break missingId;
      }

      id = R.id.social_add_result_A_second_player_view;
      LinearLayout socialAddResultASecondPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultASecondPlayerView == null) {
        break missingId;
      }

      id = R.id.social_add_result_B_first_player_avatar_view;
      GardatorUserView socialAddResultBFirstPlayerAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultBFirstPlayerAvatarView == null) {
        break missingId;
      }

      id = R.id.social_add_result_B_first_player_level_text_view;
      TextView socialAddResultBFirstPlayerLevelTextView = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultBFirstPlayerLevelTextView == null) {
        break missingId;
      }

      id = R.id.social_add_result_B_first_player_name_text_view;
      TextView socialAddResultBFirstPlayerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultBFirstPlayerNameTextView == null) {
        break missingId;
      }

      id = R.id.social_add_result_B_first_player_view;
      LinearLayout socialAddResultBFirstPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultBFirstPlayerView == null) {
        break missingId;
      }

      id = R.id.social_add_result_B_second_player_avatar_view;
      GardatorUserView socialAddResultBSecondPlayerAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultBSecondPlayerAvatarView == null) {
        break missingId;
      }

      id = R.id.social_add_result_B_second_player_level_text_view;
      TextView socialAddResultBSecondPlayerLevelTextView = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultBSecondPlayerLevelTextView == null) {
        break missingId;
      }

      id = R.id.social_add_result_B_second_player_name_text_view;
      TextView socialAddResultBSecondPlayerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultBSecondPlayerNameTextView == null) {
        break missingId;
      }

      id = R.id.social_add_result_B_second_player_view;
      LinearLayout socialAddResultBSecondPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultBSecondPlayerView == null) {
        break missingId;
      }

      id = R.id.social_add_result_background_view;
      ImageView socialAddResultBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultBackgroundView == null) {
        break missingId;
      }

      id = R.id.social_add_result_horizontal_guideline_1;
      Guideline socialAddResultHorizontalGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultHorizontalGuideline1 == null) {
        break missingId;
      }

      id = R.id.social_add_result_horizontal_guideline_2;
      Guideline socialAddResultHorizontalGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultHorizontalGuideline2 == null) {
        break missingId;
      }

      id = R.id.social_add_result_results_container;
      ConstraintLayout socialAddResultResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultResultsContainer == null) {
        break missingId;
      }

      id = R.id.social_add_result_results_date_label;
      TextView socialAddResultResultsDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultResultsDateLabel == null) {
        break missingId;
      }

      id = R.id.social_add_result_results_separator;
      View socialAddResultResultsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultResultsSeparator == null) {
        break missingId;
      }

      id = R.id.social_add_result_team_A_container_1;
      LinearLayout socialAddResultTeamAContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultTeamAContainer1 == null) {
        break missingId;
      }

      id = R.id.social_add_result_team_A_results_container;
      LinearLayout socialAddResultTeamAResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultTeamAResultsContainer == null) {
        break missingId;
      }

      // The set-score lookups for each team run from Set1 to Set3. A layout that lacks several set
      // fields is therefore reported at the lowest-numbered one.
      id = R.id.social_add_result_team_A_set_1_score;
      EditText socialAddResultTeamASet1Score = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultTeamASet1Score == null) {
        break missingId;
      }

      id = R.id.social_add_result_team_A_set_2_score;
      EditText socialAddResultTeamASet2Score = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultTeamASet2Score == null) {
        break missingId;
      }

      id = R.id.social_add_result_team_A_set_3_score;
      EditText socialAddResultTeamASet3Score = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultTeamASet3Score == null) {
        break missingId;
      }

      id = R.id.social_add_result_team_A_winner_indicator;
      ImageView socialAddResultTeamAWinnerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultTeamAWinnerIndicator == null) {
        break missingId;
      }

      id = R.id.social_add_result_team_B_container;
      LinearLayout socialAddResultTeamBContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultTeamBContainer == null) {
        break missingId;
      }

      id = R.id.social_add_result_team_B_results_container;
      LinearLayout socialAddResultTeamBResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultTeamBResultsContainer == null) {
        break missingId;
      }

      id = R.id.social_add_result_team_B_set_1_score;
      EditText socialAddResultTeamBSet1Score = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultTeamBSet1Score == null) {
        break missingId;
      }

      id = R.id.social_add_result_team_B_set_2_score;
      EditText socialAddResultTeamBSet2Score = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultTeamBSet2Score == null) {
        break missingId;
      }

      id = R.id.social_add_result_team_B_set_3_score;
      EditText socialAddResultTeamBSet3Score = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultTeamBSet3Score == null) {
        break missingId;
      }

      id = R.id.social_add_result_team_B_winner_indicator;
      ImageView socialAddResultTeamBWinnerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultTeamBWinnerIndicator == null) {
        break missingId;
      }

      id = R.id.social_add_result_teams_container;
      ConstraintLayout socialAddResultTeamsContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultTeamsContainer == null) {
        break missingId;
      }

      // Last required lookup. Reaching the return below means all 36 views were found.
      id = R.id.social_add_result_teams_separator;
      View socialAddResultTeamsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultTeamsSeparator == null) {
        break missingId;
      }

      // The cast assumes rootView is a LinearLayout. A root of another class can pass every lookup
      // and then fail here with a ClassCastException.
      return new MatchSocialAddResultCellBinding((LinearLayout) rootView,
          socialAddResultAFirstPlayerAvatarView, socialAddResultAFirstPlayerLevelTextView,
          socialAddResultAFirstPlayerNameTextView, socialAddResultAFirstPlayerView,
          socialAddResultASecondPlayerAvatarView, socialAddResultASecondPlayerLevelTextView,
          socialAddResultASecondPlayerNameTextView, socialAddResultASecondPlayerView,
          socialAddResultBFirstPlayerAvatarView, socialAddResultBFirstPlayerLevelTextView,
          socialAddResultBFirstPlayerNameTextView, socialAddResultBFirstPlayerView,
          socialAddResultBSecondPlayerAvatarView, socialAddResultBSecondPlayerLevelTextView,
          socialAddResultBSecondPlayerNameTextView, socialAddResultBSecondPlayerView,
          socialAddResultBackgroundView, socialAddResultHorizontalGuideline1,
          socialAddResultHorizontalGuideline2, socialAddResultResultsContainer,
          socialAddResultResultsDateLabel, socialAddResultResultsSeparator,
          socialAddResultTeamAContainer1, socialAddResultTeamAResultsContainer,
          socialAddResultTeamASet1Score, socialAddResultTeamASet2Score, socialAddResultTeamASet3Score,
          socialAddResultTeamAWinnerIndicator, socialAddResultTeamBContainer,
          socialAddResultTeamBResultsContainer, socialAddResultTeamBSet1Score,
          socialAddResultTeamBSet2Score, socialAddResultTeamBSet3Score,
          socialAddResultTeamBWinnerIndicator, socialAddResultTeamsContainer,
          socialAddResultTeamsSeparator);
    }
    // Reached only through a break, with id still holding the value of the lookup that failed.
    // getResourceName turns it into a name of the form package:type/entry, which is easier to
    // trace than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended. Callers of both inflate
    // and bind get the same exception type for any missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
