/*
 * Connects a MatchListCell to its layout in three passes. First, single views go into the cell's
 * fields. Second, tappable views get debounced listeners that call the cell's handlers. Third, the
 * left and right views of each team are gathered into eight two-item lists. Views with listeners
 * are also kept in this object so unbind can detach them. If a lookup fails, everything bound
 * before it stays bound, so the order of steps decides how much is set when the constructor
 * throws. unbind clears every field and listener, and may run only once.
 */
package com.gardator.modules.match.view.cell;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.gridview.GridView;
import com.synedor.components.user.GardatorUserView;

public final class MatchListCell_ViewBinding implements Unbinder {
  /**
   * Cell being bound. unbind sets it to null, and that null marks the binding as cleared.
   */
  private MatchListCell target;

  /**
   * Each View field here holds a view that received a click listener, kept so unbind can remove
   * it. The four player views and the add-result button are stored in no single-view field of the
   * cell.
   */
  private View confirmResultView;

  private View chatButtonView;

  private View shareButtonView;

  private View joinButtonView;

  private View teamALeftPlayerView;

  private View teamARightPlayerView;

  private View teamBLeftPlayerView;

  private View teamBRightPlayerView;

  private View addResultButtonView;

  /**
   * source must contain every id used below with a matching view class. A missing id or a wrong
   * class throws IllegalStateException, and the message names the field or method that needed it.
   */
  public MatchListCell_ViewBinding(final MatchListCell target, View source) {
    this.target = target;

    View view;
    // The container is cast to ViewGroup, so card_view_container must resolve to a layout, not a
    // plain view.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view_container, "field 'cardView'", ViewGroup.class);
    target.badgeView = Utils.findRequiredView(source, R.id.card_badge_view, "field 'badgeView'");
    target.teamAGroupView = Utils.findRequiredView(source, R.id.match_list_cell_team_a_group_view, "field 'teamAGroupView'");
    target.teamBGroupView = Utils.findRequiredView(source, R.id.match_list_cell_team_b_group_view, "field 'teamBGroupView'");
    target.teamAGroupUserView = Utils.findRequiredViewAsType(source, R.id.match_list_cell_team_a_group_player_view, "field 'teamAGroupUserView'", GardatorUserView.class);
    target.teamBGroupUserView = Utils.findRequiredViewAsType(source, R.id.match_list_cell_team_b_group_player_view, "field 'teamBGroupUserView'", GardatorUserView.class);
    target.verticalSeparatorView = Utils.findRequiredView(source, R.id.match_list_cell_vertical_separator_view, "field 'verticalSeparatorView'");
    target.teamAPlayersView = Utils.findRequiredView(source, R.id.match_list_cell_team_a_players_view, "field 'teamAPlayersView'");
    // These ids must resolve to ConstraintLayout Guideline views. A plain view under that id makes
    // the cast throw.
    target.teamAGuideline = Utils.findRequiredViewAsType(source, R.id.match_list_cell_team_a_players_view_guide, "field 'teamAGuideline'", Guideline.class);
    target.teamBPlayersView = Utils.findRequiredView(source, R.id.match_list_cell_team_b_players_view, "field 'teamBPlayersView'");
    target.teamBGuideline = Utils.findRequiredViewAsType(source, R.id.match_list_cell_team_b_players_view_guide, "field 'teamBGuideline'", Guideline.class);
    target.resultsView = Utils.findRequiredView(source, R.id.match_list_cell_info_results_view, "field 'resultsView'");
    target.timeLabel = Utils.findRequiredViewAsType(source, R.id.match_list_cell_info_results_date_text_view, "field 'timeLabel'", TextView.class);
    target.resultStatusView = Utils.findRequiredView(source, R.id.match_list_cell_info_results_status_view, "field 'resultStatusView'");
    target.resultStatusImageView = Utils.findRequiredViewAsType(source, R.id.match_list_cell_info_results_status_image_view, "field 'resultStatusImageView'", ImageView.class);
    target.resultStatusLabel = Utils.findRequiredViewAsType(source, R.id.match_list_cell_info_results_status_text_view, "field 'resultStatusLabel'", TextView.class);
    target.resultStatusFadeVidew = Utils.findRequiredView(source, R.id.match_list_cell_info_results_fade_view, "field 'resultStatusFadeVidew'");
    // One lookup feeds both the resultStatusConfirmValidationView field and the confirmResult
    // handler. No cast is needed because the field takes a plain View.
    view = Utils.findRequiredView(source, R.id.match_list_cell_info_results_status_confirm_view, "field 'resultStatusConfirmValidationView' and method 'confirmResult'");
    target.resultStatusConfirmValidationView = view;
    confirmResultView = view;
    // The listener is debounced: after one tap fires, taps on any debounced view are ignored until
    // a re-enable posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The anonymous listener captures the final target, so the view keeps the cell reachable
        // until unbind removes the listener.
        target.confirmResult();
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.match_list_cell_info_results_grid_view, "field 'gridView'", GridView.class);
    target.statusView = Utils.findRequiredView(source, R.id.match_list_cell_info_status_view, "field 'statusView'");
    target.statusDateLabel = Utils.findRequiredViewAsType(source, R.id.match_list_cell_info_status_date_text_view, "field 'statusDateLabel'", TextView.class);
    target.statusTitleView = Utils.findRequiredView(source, R.id.match_list_cell_info_status_title_view, "field 'statusTitleView'");
    target.statusTitleLabel = Utils.findRequiredViewAsType(source, R.id.match_list_cell_info_status_title_text_view, "field 'statusTitleLabel'", TextView.class);
    target.statusSubtitleLabel = Utils.findRequiredViewAsType(source, R.id.match_list_cell_info_status_subtitle_text_view, "field 'statusSubtitleLabel'", TextView.class);
    target.statusStateContainerView = Utils.findRequiredView(source, R.id.match_list_cell_info_status_state_container_view, "field 'statusStateContainerView'");
    target.statusStateView = Utils.findRequiredView(source, R.id.match_list_cell_info_status_state_view, "field 'statusStateView'");
    target.statusStateLabel = Utils.findRequiredViewAsType(source, R.id.match_list_cell_info_status_state_text_view, "field 'statusStateLabel'", TextView.class);
    target.statusStateImageView = Utils.findRequiredViewAsType(source, R.id.match_list_cell_info_status_state_image_view, "field 'statusStateImageView'", ImageView.class);
    target.statusStateCourtInfoView = Utils.findRequiredView(source, R.id.match_list_cell_info_status_state_court_info_view, "field 'statusStateCourtInfoView'");
    target.statusStateCourtTitleLabel = Utils.findRequiredViewAsType(source, R.id.match_list_cell_info_status_state_court_title_text_view, "field 'statusStateCourtTitleLabel'", TextView.class);
    target.statusStateCourtSubtitleLabel = Utils.findRequiredViewAsType(source, R.id.match_list_cell_info_status_state_court_subtitle_text_view, "field 'statusStateCourtSubtitleLabel'", TextView.class);
    target.statusStateButtonsView = Utils.findRequiredView(source, R.id.match_list_cell_info_status_state_buttons_view, "field 'statusStateButtonsView'");
    // castView throws if the chat id is not an ImageButton. chatButtonView keeps the plain View,
    // because unbind only needs setOnClickListener on it.
    view = Utils.findRequiredView(source, R.id.match_list_cell_info_status_state_chat_button, "field 'statusStateChatButton' and method 'chat'");
    target.statusStateChatButton = Utils.castView(view, R.id.match_list_cell_info_status_state_chat_button, "field 'statusStateChatButton'", ImageButton.class);
    chatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.chat();
      }
    });
    // Share and join follow the same pattern as chat: one lookup, a cast to ImageButton for the
    // cell field, and a plain View kept for unbind.
    view = Utils.findRequiredView(source, R.id.match_list_cell_info_status_state_share_button, "field 'statusStateShareButton' and method 'share'");
    target.statusStateShareButton = Utils.castView(view, R.id.match_list_cell_info_status_state_share_button, "field 'statusStateShareButton'", ImageButton.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_list_cell_info_status_state_join_button, "field 'statusStateJoinButton' and method 'join'");
    target.statusStateJoinButton = Utils.castView(view, R.id.match_list_cell_info_status_state_join_button, "field 'statusStateJoinButton'", ImageButton.class);
    joinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.join();
      }
    });
    // Only the container is stored here. Its tap is handled by the add-results button bound
    // further down, which gets a listener but no cell field.
    target.statusStateAddResultsView = Utils.findRequiredView(source, R.id.match_list_cell_info_status_state_add_results_view, "field 'statusStateAddResultsView'");
    // The four player ids are bound twice: here for their tap handlers, and again below as list
    // entries. So each must be a GardatorUserView, or the list lookup throws after these
    // listeners are already set.
    view = Utils.findRequiredView(source, R.id.match_list_cell_team_a_left_player_view, "method 'selectTeamAPlayerLeft'");
    // Kept only so unbind can remove this listener. The same view also ends up as index 0 of
    // teamAPlayerUserViews.
    teamALeftPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectTeamAPlayerLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_list_cell_team_a_right_player_view, "method 'selectTeamAPlayerRight'");
    teamARightPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectTeamAPlayerRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_list_cell_team_b_left_player_view, "method 'selectTeamBPlayerLeft'");
    teamBLeftPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectTeamBPlayerLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_list_cell_team_b_right_player_view, "method 'selectTeamBPlayerRight'");
    teamBRightPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectTeamBPlayerRight();
      }
    });
    // Bound only for the addResult handler. The cell reaches the surrounding area through
    // statusStateAddResultsView.
    view = Utils.findRequiredView(source, R.id.match_list_cell_info_status_state_add_results_button_view, "method 'addResult'");
    addResultButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addResult();
      }
    });
    // listFilteringNull drops nulls, but findRequiredViewAsType throws instead of returning null.
    // So each list always holds exactly two views: the left one at index 0 and the right one at
    // index 1.
    target.teamAPlayerUserViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.match_list_cell_team_a_left_player_view, "field 'teamAPlayerUserViews'", GardatorUserView.class), 
        Utils.findRequiredViewAsType(source, R.id.match_list_cell_team_a_right_player_view, "field 'teamAPlayerUserViews'", GardatorUserView.class));
    // All four team A lists share that pairing. For example, index 0 of
    // teamAEmptyPlayerImageViews, teamAPlayerNameLabels and teamAPlayerLevelLabels all come from
    // left-side ids, matching index 0 of teamAPlayerUserViews.
    target.teamAEmptyPlayerImageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.match_list_cell_team_a_left_add_player_image_view, "field 'teamAEmptyPlayerImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.match_list_cell_team_a_right_add_player_image_view, "field 'teamAEmptyPlayerImageViews'", ImageView.class));
    target.teamAPlayerNameLabels = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.match_list_cell_team_a_left_player_name_text_view, "field 'teamAPlayerNameLabels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.match_list_cell_team_a_right_player_name_text_view, "field 'teamAPlayerNameLabels'", TextView.class));
    target.teamAPlayerLevelLabels = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.match_list_cell_team_a_left_player_level_text_view, "field 'teamAPlayerLevelLabels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.match_list_cell_team_a_right_player_level_text_view, "field 'teamAPlayerLevelLabels'", TextView.class));
    // The team B lists keep the same left-then-right order. Index 1 is the right player in all
    // four lists, as it is for team A.
    target.teamBPlayerUserViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.match_list_cell_team_b_left_player_view, "field 'teamBPlayerUserViews'", GardatorUserView.class), 
        Utils.findRequiredViewAsType(source, R.id.match_list_cell_team_b_right_player_view, "field 'teamBPlayerUserViews'", GardatorUserView.class));
    target.teamBEmptyPlayerImageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.match_list_cell_team_b_left_add_player_image_view, "field 'teamBEmptyPlayerImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.match_list_cell_team_b_right_add_player_image_view, "field 'teamBEmptyPlayerImageViews'", ImageView.class));
    target.teamBPlayerNameLabels = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.match_list_cell_team_b_left_player_name_text_view, "field 'teamBPlayerNameLabels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.match_list_cell_team_b_right_player_name_text_view, "field 'teamBPlayerNameLabels'", TextView.class));
    target.teamBPlayerLevelLabels = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.match_list_cell_team_b_left_player_level_text_view, "field 'teamBPlayerLevelLabels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.match_list_cell_team_b_right_player_level_text_view, "field 'teamBPlayerLevelLabels'", TextView.class));
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled first. A second unbind then sees
    // null and throws instead of touching cleared views.
    MatchListCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every single-view field and every list, so the cell holds no views from this tree
    // after unbind.
    target.cardView = null;
    target.badgeView = null;
    target.teamAGroupView = null;
    target.teamBGroupView = null;
    target.teamAGroupUserView = null;
    target.teamBGroupUserView = null;
    target.verticalSeparatorView = null;
    target.teamAPlayersView = null;
    target.teamAGuideline = null;
    target.teamBPlayersView = null;
    target.teamBGuideline = null;
    target.resultsView = null;
    target.timeLabel = null;
    target.resultStatusView = null;
    target.resultStatusImageView = null;
    target.resultStatusLabel = null;
    target.resultStatusFadeVidew = null;
    target.resultStatusConfirmValidationView = null;
    target.gridView = null;
    target.statusView = null;
    target.statusDateLabel = null;
    target.statusTitleView = null;
    target.statusTitleLabel = null;
    target.statusSubtitleLabel = null;
    target.statusStateContainerView = null;
    target.statusStateView = null;
    target.statusStateLabel = null;
    target.statusStateImageView = null;
    target.statusStateCourtInfoView = null;
    target.statusStateCourtTitleLabel = null;
    target.statusStateCourtSubtitleLabel = null;
    target.statusStateButtonsView = null;
    target.statusStateChatButton = null;
    target.statusStateShareButton = null;
    target.statusStateJoinButton = null;
    target.statusStateAddResultsView = null;
    // Setting the lists to null drops the cell's hold on the list objects. The player views inside
    // them are still reachable through this object's own fields until those are cleared below.
    target.teamAPlayerUserViews = null;
    target.teamAEmptyPlayerImageViews = null;
    target.teamAPlayerNameLabels = null;
    target.teamAPlayerLevelLabels = null;
    target.teamBPlayerUserViews = null;
    target.teamBEmptyPlayerImageViews = null;
    target.teamBPlayerNameLabels = null;
    target.teamBPlayerLevelLabels = null;

    // Each listener captures the cell, so it is removed before the reference is dropped; otherwise
    // a view outliving the cell would keep the cell reachable.
    confirmResultView.setOnClickListener(null);
    confirmResultView = null;
    chatButtonView.setOnClickListener(null);
    chatButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    joinButtonView.setOnClickListener(null);
    joinButtonView = null;
    // The player views need the same listener removal, even though the cell's lists referring to
    // them were already nulled above.
    teamALeftPlayerView.setOnClickListener(null);
    teamALeftPlayerView = null;
    teamARightPlayerView.setOnClickListener(null);
    teamARightPlayerView = null;
    teamBLeftPlayerView.setOnClickListener(null);
    teamBLeftPlayerView = null;
    teamBRightPlayerView.setOnClickListener(null);
    teamBRightPlayerView = null;
    addResultButtonView.setOnClickListener(null);
    addResultButtonView = null;
  }
}
