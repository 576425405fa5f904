/*
 * Binds a ProfileMatchesMatchCell to the views of its layout. The constructor looks up each
 * required view by resource id in source and stores it in the cell's fields. It gathers the left
 * and right player views of both teams into lists and attaches debounced click listeners that call
 * the cell's action methods. Views that carry a listener are also kept in this binding's own
 * fields so unbind can detach them later. unbind may be called once per binding; it nulls the
 * cell's view fields and removes every listener set here.
 */
package com.gardator.modules.profile.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.gridview.GridView;
import com.synedor.components.user.GardatorUserView;

public final class ProfileMatchesMatchCell_ViewBinding implements Unbinder {
  /**
   * Cell that receives the views and click callbacks. It is nulled by unbind, and that null value
   * is what marks this binding as already cleared.
   */
  private ProfileMatchesMatchCell target;

  /**
   * Each view* field keeps the exact view that got a click listener, typed as plain View, so
   * unbind can clear that listener without looking the view up again. There is one such field for
   * every listener set in the constructor.
   */
  private View viewConfirmResult;

  private View viewChat;

  private View viewShare;

  private View viewJoin;

  private View viewContentCard;

  /**
   * The four player fields refer to the same views that later land in the team player lists,
   * because each is found by the same id in the same source. They are kept separately so unbind
   * can still clear their listeners after the lists are nulled.
   */
  private View viewTeamAPlayerLeft;

  private View viewTeamAPlayerRight;

  private View viewTeamBPlayerLeft;

  private View viewTeamBPlayerRight;

  private View viewAddResult;

  /**
   * Every lookup here is required. A source lacking any listed id, or holding it with an
   * unexpected class, makes the constructor throw, and the fields assigned before that point stay
   * set on the cell.
   */
  public ProfileMatchesMatchCell_ViewBinding(final ProfileMatchesMatchCell target, View source) {
    this.target = target;

    // Reused reference for each view that needs a listener, so the same instance is stored on the
    // cell when it has a field, kept in this binding and wired.
    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and the quoted text
    // names the field or method in that message.
    target.badgeView = Utils.findRequiredView(source, R.id.card_badge_view, "field 'badgeView'");
    // The AsType variant also casts to the given class and throws if the view is of another type,
    // so cardView must stay a ViewGroup in the layout.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view_container, "field 'cardView'", ViewGroup.class);
    target.teamAGroupView = Utils.findRequiredView(source, R.id.profile_matches_match_team_a_group_view, "field 'teamAGroupView'");
    target.teamBGroupView = Utils.findRequiredView(source, R.id.profile_matches_match_team_b_group_view, "field 'teamBGroupView'");
    target.teamAGroupUserView = Utils.findRequiredViewAsType(source, R.id.profile_matches_match_team_a_group_player_view, "field 'teamAGroupUserView'", GardatorUserView.class);
    target.teamBGroupUserView = Utils.findRequiredViewAsType(source, R.id.profile_matches_match_team_b_group_player_view, "field 'teamBGroupUserView'", GardatorUserView.class);
    target.verticalSeparatorView = Utils.findRequiredView(source, R.id.profile_matches_match_vertical_separator_view, "field 'verticalSeparatorView'");
    target.teamAPlayersView = Utils.findRequiredView(source, R.id.profile_matches_match_team_a_players_view, "field 'teamAPlayersView'");
    target.teamAGuideView = Utils.findRequiredView(source, R.id.profile_matches_match_team_a_guide_view, "field 'teamAGuideView'");
    target.teamBPlayersView = Utils.findRequiredView(source, R.id.profile_matches_match_team_b_players_view, "field 'teamBPlayersView'");
    target.teamBGuideView = Utils.findRequiredView(source, R.id.profile_matches_match_team_b_guide_view, "field 'teamBGuideView'");
    target.resultsView = Utils.findRequiredView(source, R.id.profile_matches_match_info_results_view, "field 'resultsView'");
    target.timeLabel = Utils.findRequiredViewAsType(source, R.id.profile_matches_match_info_results_date_text_view, "field 'timeLabel'", TextView.class);
    target.resultStatusView = Utils.findRequiredView(source, R.id.profile_matches_match_info_results_status_view, "field 'resultStatusView'");
    target.resultStatusImageView = Utils.findRequiredViewAsType(source, R.id.profile_matches_match_info_results_status_image_view, "field 'resultStatusImageView'", ImageView.class);
    target.resultStatusLabel = Utils.findRequiredViewAsType(source, R.id.profile_matches_match_info_results_status_text_view, "field 'resultStatusLabel'", TextView.class);
    target.resultStatusFadeVidew = Utils.findRequiredView(source, R.id.profile_matches_match_info_results_fade_view, "field 'resultStatusFadeVidew'");
    // Bound both as a field and as a click target. As a plain View no cast is done, so any view
    // class at this id works.
    view = Utils.findRequiredView(source, R.id.profile_matches_match_info_results_status_confirm_view, "field 'resultStatusConfirmValidationView' and method 'confirmResult'");
    target.resultStatusConfirmValidationView = view;
    viewConfirmResult = view;
    // DebouncingOnClickListener ignores a click that arrives before clicks are re-enabled on the
    // main thread, so a fast double tap calls confirmResult once. The guard is shared by all such
    // listeners, so a tap on another debounced view in the same moment is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter captured by this callback, not this.target.
        // The callback keeps calling the cell even after unbind nulls the field, which is why
        // unbind removes the listener.
        target.confirmResult();
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.profile_matches_match_info_results_grid_view, "field 'gridView'", GridView.class);
    target.statusView = Utils.findRequiredView(source, R.id.profile_matches_match_info_status_view, "field 'statusView'");
    target.statusDateLabel = Utils.findRequiredViewAsType(source, R.id.profile_matches_match_info_status_date_text_view, "field 'statusDateLabel'", TextView.class);
    target.statusTitleView = Utils.findRequiredView(source, R.id.profile_matches_match_info_status_title_view, "field 'statusTitleView'");
    target.statusTitleLabel = Utils.findRequiredViewAsType(source, R.id.profile_matches_match_info_status_title_text_view, "field 'statusTitleLabel'", TextView.class);
    target.statusSubtitleLabel = Utils.findRequiredViewAsType(source, R.id.profile_matches_match_info_status_subtitle_text_view, "field 'statusSubtitleLabel'", TextView.class);
    target.statusStateContainerView = Utils.findRequiredView(source, R.id.profile_matches_match_info_status_state_container_view, "field 'statusStateContainerView'");
    target.statusStateView = Utils.findRequiredView(source, R.id.profile_matches_match_info_status_state_view, "field 'statusStateView'");
    target.statusStateLabel = Utils.findRequiredViewAsType(source, R.id.profile_matches_match_info_status_state_text_view, "field 'statusStateLabel'", TextView.class);
    target.statusStateImageView = Utils.findRequiredViewAsType(source, R.id.profile_matches_match_info_status_state_image_view, "field 'statusStateImageView'", ImageView.class);
    target.statusStateCourtInfoView = Utils.findRequiredView(source, R.id.profile_matches_match_info_status_state_court_info_view, "field 'statusStateCourtInfoView'");
    target.statusStateCourtTitleLabel = Utils.findRequiredViewAsType(source, R.id.profile_matches_match_info_status_state_court_title_text_view, "field 'statusStateCourtTitleLabel'", TextView.class);
    target.statusStateCourtSubtitleLabel = Utils.findRequiredViewAsType(source, R.id.profile_matches_match_info_status_state_court_subtitle_text_view, "field 'statusStateCourtSubtitleLabel'", TextView.class);
    target.statusStateButtonsView = Utils.findRequiredView(source, R.id.profile_matches_match_info_status_state_buttons_view, "field 'statusStateButtonsView'");
    view = Utils.findRequiredView(source, R.id.profile_matches_match_info_status_state_chat_button, "field 'statusStateChatButton' and method 'chat'");
    // castView checks that the already-found view is an ImageButton before storing it in the typed
    // field, while viewChat keeps the same instance as a plain View for unbind.
    target.statusStateChatButton = Utils.castView(view, R.id.profile_matches_match_info_status_state_chat_button, "field 'statusStateChatButton'", ImageButton.class);
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chat();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_matches_match_info_status_state_share_button, "field 'statusStateShareButton' and method 'share'");
    target.statusStateShareButton = Utils.castView(view, R.id.profile_matches_match_info_status_state_share_button, "field 'statusStateShareButton'", ImageButton.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    // Same pattern as chat and share: one lookup, a checked cast into the cell's ImageButton
    // field, and the untyped reference kept here.
    view = Utils.findRequiredView(source, R.id.profile_matches_match_info_status_state_join_button, "field 'statusStateJoinButton' and method 'join'");
    target.statusStateJoinButton = Utils.castView(view, R.id.profile_matches_match_info_status_state_join_button, "field 'statusStateJoinButton'", ImageButton.class);
    viewJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.join();
      }
    });
    // Only the container of the add-results area is stored on the cell. Its button further down is
    // bound just for its click.
    target.statusStateAddResultsView = Utils.findRequiredView(source, R.id.profile_matches_match_info_status_state_add_results_view, "field 'statusStateAddResultsView'");
    // The content card has no field on the cell. It is looked up only to route taps to selectView,
    // so this binding holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.content_card_view, "method 'selectView'");
    viewContentCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectView();
      }
    });
    // The same ids are looked up again below as GardatorUserView for the team lists. A layout
    // change must keep these views both clickable and of that type.
    view = Utils.findRequiredView(source, R.id.profile_matches_match_team_a_left_player_view, "method 'selectTeamAPlayerLeft'");
    viewTeamAPlayerLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTeamAPlayerLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_matches_match_team_a_right_player_view, "method 'selectTeamAPlayerRight'");
    viewTeamAPlayerRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTeamAPlayerRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_matches_match_team_b_left_player_view, "method 'selectTeamBPlayerLeft'");
    viewTeamBPlayerLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTeamBPlayerLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_matches_match_team_b_right_player_view, "method 'selectTeamBPlayerRight'");
    viewTeamBPlayerRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTeamBPlayerRight();
      }
    });
    // The message names only the method because no cell field receives this view.
    view = Utils.findRequiredView(source, R.id.profile_matches_match_info_status_state_add_results_button_view, "method 'addResult'");
    viewAddResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addResult();
      }
    });
    // Each list is built from two required lookups, left then right, so index 0 is the left slot
    // and index 1 the right. Required lookups never yield null, so the null filtering drops
    // nothing and every list has exactly two items.
    target.teamAPlayerUserViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.profile_matches_match_team_a_left_player_view, "field 'teamAPlayerUserViews'", GardatorUserView.class), Utils.findRequiredViewAsType(source, R.id.profile_matches_match_team_a_right_player_view, "field 'teamAPlayerUserViews'", GardatorUserView.class));
    // Empty-slot images, names and levels use the same left-right order, so one index selects the
    // matching views of a player slot across all four team A lists.
    target.teamAEmptyPlayerImageViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.profile_matches_match_team_a_left_add_player_image_view, "field 'teamAEmptyPlayerImageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.profile_matches_match_team_a_right_add_player_image_view, "field 'teamAEmptyPlayerImageViews'", ImageView.class));
    target.teamAPlayerNameLabels = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.profile_matches_match_team_a_left_player_name_text_view, "field 'teamAPlayerNameLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.profile_matches_match_team_a_right_player_name_text_view, "field 'teamAPlayerNameLabels'", TextView.class));
    target.teamAPlayerLevelLabels = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.profile_matches_match_team_a_left_player_level_text_view, "field 'teamAPlayerLevelLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.profile_matches_match_team_a_right_player_level_text_view, "field 'teamAPlayerLevelLabels'", TextView.class));
    // Team B lists repeat the team A pattern with team B ids, keeping the same two-entry
    // left-right order.
    target.teamBPlayerUserViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.profile_matches_match_team_b_left_player_view, "field 'teamBPlayerUserViews'", GardatorUserView.class), Utils.findRequiredViewAsType(source, R.id.profile_matches_match_team_b_right_player_view, "field 'teamBPlayerUserViews'", GardatorUserView.class));
    target.teamBEmptyPlayerImageViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.profile_matches_match_team_b_left_add_player_image_view, "field 'teamBEmptyPlayerImageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.profile_matches_match_team_b_right_add_player_image_view, "field 'teamBEmptyPlayerImageViews'", ImageView.class));
    target.teamBPlayerNameLabels = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.profile_matches_match_team_b_left_player_name_text_view, "field 'teamBPlayerNameLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.profile_matches_match_team_b_right_player_name_text_view, "field 'teamBPlayerNameLabels'", TextView.class));
    target.teamBPlayerLevelLabels = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.profile_matches_match_team_b_left_player_level_text_view, "field 'teamBPlayerLevelLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.profile_matches_match_team_b_right_player_level_text_view, "field 'teamBPlayerLevelLabels'", TextView.class));
  }

  @Override
  public void unbind() {
    // Read into a local before clearing the field so the remaining steps can still reach the cell.
    ProfileMatchesMatchCell target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeat call is refused even if a later step fails.
    this.target = null;

    // Nulling the cell's fields drops its references to the view tree. The list fields are nulled
    // as whole references, and their contents are left as they are.
    target.badgeView = null;
    target.cardView = null;
    target.teamAGroupView = null;
    target.teamBGroupView = null;
    target.teamAGroupUserView = null;
    target.teamBGroupUserView = null;
    target.verticalSeparatorView = null;
    target.teamAPlayersView = null;
    target.teamAGuideView = null;
    target.teamBPlayersView = null;
    target.teamBGuideView = null;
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
    target.teamAPlayerUserViews = null;
    target.teamAEmptyPlayerImageViews = null;
    target.teamAPlayerNameLabels = null;
    target.teamAPlayerLevelLabels = null;
    target.teamBPlayerUserViews = null;
    target.teamBEmptyPlayerImageViews = null;
    target.teamBPlayerNameLabels = null;
    target.teamBPlayerLevelLabels = null;

    // Each listener is removed before its reference is dropped, since the listener's captured cell
    // would otherwise keep receiving taps after unbind.
    viewConfirmResult.setOnClickListener(null);
    viewConfirmResult = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewJoin.setOnClickListener(null);
    viewJoin = null;
    viewContentCard.setOnClickListener(null);
    viewContentCard = null;
    // The player views are reached here only through these fields, because the cell's team lists
    // that also held them were nulled above.
    viewTeamAPlayerLeft.setOnClickListener(null);
    viewTeamAPlayerLeft = null;
    viewTeamAPlayerRight.setOnClickListener(null);
    viewTeamAPlayerRight = null;
    viewTeamBPlayerLeft.setOnClickListener(null);
    viewTeamBPlayerLeft = null;
    viewTeamBPlayerRight.setOnClickListener(null);
    viewTeamBPlayerRight = null;
    viewAddResult.setOnClickListener(null);
    viewAddResult = null;
  }
}
