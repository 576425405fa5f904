/*
 * Binds a TenantDetailMatchResultView to the views inside its layout using ButterKnife. The
 * constructor finds each view by resource id under source and stores it in a field of the target.
 * It also attaches debounced click listeners that send taps on the content card and on the four
 * player slots to the target's select methods. Views that come as a left/right pair for each team
 * are gathered into two-element lists, left first. The binding keeps the target and the five
 * clicked views so that unbind can clear the target's fields and detach the listeners, and unbind
 * may run only once.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.gridview.GridView;
import com.synedor.components.user.GardatorUserView;

public final class TenantDetailMatchResultView_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null and then uses that null to reject a second call.
   */
  private TenantDetailMatchResultView target;

  /**
   * Kept only so unbind can remove the click listener set on it; content_card_view is not written
   * to any field of the target.
   */
  private View contentCardView;

  /**
   * The player views are also kept here, apart from the target's lists, so unbind can still detach
   * their listeners after it has nulled those lists.
   */
  private View teamALeftPlayerView;

  private View teamARightPlayerView;

  private View teamBLeftPlayerView;

  private View teamBRightPlayerView;

  /**
   * Every lookup is required, so if source lacks one of these ids or a view has a different class,
   * ButterKnife throws at that step. Fields assigned before the failing lookup stay set on the
   * target.
   */
  public TenantDetailMatchResultView_ViewBinding(final TenantDetailMatchResultView target,
      View source) {
    this.target = target;

    // One temporary is reused for each view that gets a listener, because the same reference is
    // both stored in a binding field and wired to a click handler.
    View view;
    // The quoted string only labels the field in the error raised when the id is missing or the
    // cast fails; it plays no part in the lookup.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view_container, "field 'cardView'", ViewGroup.class);
    target.teamAGroupView = Utils.findRequiredView(source, R.id.tenant_detail_match_result_team_a_group_view, "field 'teamAGroupView'");
    target.teamBGroupView = Utils.findRequiredView(source, R.id.tenant_detail_match_result_team_b_group_view, "field 'teamBGroupView'");
    target.teamAGroupUserView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_result_team_a_group_player_view, "field 'teamAGroupUserView'", GardatorUserView.class);
    target.teamBGroupUserView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_result_team_b_group_player_view, "field 'teamBGroupUserView'", GardatorUserView.class);
    target.verticalSeparatorView = Utils.findRequiredView(source, R.id.tenant_detail_match_result_vertical_separator_view, "field 'verticalSeparatorView'");
    target.teamAPlayersView = Utils.findRequiredView(source, R.id.tenant_detail_match_result_team_a_players_view, "field 'teamAPlayersView'");
    target.teamAGuideView = Utils.findRequiredView(source, R.id.tenant_detail_match_result_team_a_guide_view, "field 'teamAGuideView'");
    target.teamBPlayersView = Utils.findRequiredView(source, R.id.tenant_detail_match_result_team_b_players_view, "field 'teamBPlayersView'");
    target.teamBGuideView = Utils.findRequiredView(source, R.id.tenant_detail_match_result_team_b_guide_view, "field 'teamBGuideView'");
    target.resultsView = Utils.findRequiredView(source, R.id.tenant_detail_match_result_info_results_view, "field 'resultsView'");
    target.timeLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_result_info_results_date_text_view, "field 'timeLabel'", TextView.class);
    target.resultStatusView = Utils.findRequiredView(source, R.id.tenant_detail_match_result_info_results_status_view, "field 'resultStatusView'");
    target.resultStatusImageView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_result_info_results_status_image_view, "field 'resultStatusImageView'", ImageView.class);
    target.resultStatusLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_result_info_results_status_text_view, "field 'resultStatusLabel'", TextView.class);
    target.resultStatusFadeVidew = Utils.findRequiredView(source, R.id.tenant_detail_match_result_info_results_fade_view, "field 'resultStatusFadeVidew'");
    target.gridView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_result_info_results_grid_view, "field 'gridView'", GridView.class);
    // A tap on the content card calls target.selectView. This id is different from
    // card_view_container, which is bound to cardView above.
    view = Utils.findRequiredView(source, R.id.content_card_view, "method 'selectView'");
    contentCardView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending on the main thread, so a fast double tap calls selectView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectView();
      }
    });
    // The four player views are looked up here as plain View for their listeners and again below,
    // cast to GardatorUserView, for the lists. Both lookups use the same id.
    view = Utils.findRequiredView(source, R.id.tenant_detail_match_result_team_a_left_player_view, "method 'selectTeamAPlayerLeft'");
    // Each player slot calls its own target method, so the team and side of a tap come from which
    // method runs, not from the clicked view p0.
    teamALeftPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTeamAPlayerLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.tenant_detail_match_result_team_a_right_player_view, "method 'selectTeamAPlayerRight'");
    teamARightPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTeamAPlayerRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.tenant_detail_match_result_team_b_left_player_view, "method 'selectTeamBPlayerLeft'");
    teamBLeftPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTeamBPlayerLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.tenant_detail_match_result_team_b_right_player_view, "method 'selectTeamBPlayerRight'");
    teamBRightPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTeamBPlayerRight();
      }
    });
    // listFilteringNull builds the list in argument order and skips nulls. Required lookups throw
    // instead of returning null, so each list holds exactly two entries: left at index 0 and right
    // at index 1.
    target.teamAPlayerUserViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_result_team_a_left_player_view, "field 'teamAPlayerUserViews'", GardatorUserView.class),
        Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_result_team_a_right_player_view, "field 'teamAPlayerUserViews'", GardatorUserView.class));
    // The image and label lists use the same left-then-right order as teamAPlayerUserViews, so one
    // index reaches the same slot in all four team A lists.
    target.teamAEmptyPlayerImageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_result_team_a_left_add_player_image_view, "field 'teamAEmptyPlayerImageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_result_team_a_right_add_player_image_view, "field 'teamAEmptyPlayerImageViews'", ImageView.class));
    target.teamAPlayerNameLabels = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_result_team_a_left_player_name_text_view, "field 'teamAPlayerNameLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_result_team_a_right_player_name_text_view, "field 'teamAPlayerNameLabels'", TextView.class));
    target.teamAPlayerLevelLabels = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_result_team_a_left_player_level_text_view, "field 'teamAPlayerLevelLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_result_team_a_right_player_level_text_view, "field 'teamAPlayerLevelLabels'", TextView.class));
    // Team B lists follow the same pair order as team A, index 0 left and index 1 right.
    target.teamBPlayerUserViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_result_team_b_left_player_view, "field 'teamBPlayerUserViews'", GardatorUserView.class),
        Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_result_team_b_right_player_view, "field 'teamBPlayerUserViews'", GardatorUserView.class));
    target.teamBEmptyPlayerImageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_result_team_b_left_add_player_image_view, "field 'teamBEmptyPlayerImageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_result_team_b_right_add_player_image_view, "field 'teamBEmptyPlayerImageViews'", ImageView.class));
    target.teamBPlayerNameLabels = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_result_team_b_left_player_name_text_view, "field 'teamBPlayerNameLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_result_team_b_right_player_name_text_view, "field 'teamBPlayerNameLabels'", TextView.class));
    target.teamBPlayerLevelLabels = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_result_team_b_left_player_level_text_view, "field 'teamBPlayerLevelLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_result_team_b_right_player_level_text_view, "field 'teamBPlayerLevelLabels'", TextView.class));
  }

  /**
   * Allowed only once: the first call nulls target, and any later call throws
   * IllegalStateException before touching any view.
   */
  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the clearing below can still
    // reach the view's fields.
    TenantDetailMatchResultView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code on the target that reads these fields gets null, so the view must not use
    // them after unbind.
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
    target.gridView = null;
    target.teamAPlayerUserViews = null;
    target.teamAEmptyPlayerImageViews = null;
    target.teamAPlayerNameLabels = null;
    target.teamAPlayerLevelLabels = null;
    target.teamBPlayerUserViews = null;
    target.teamBEmptyPlayerImageViews = null;
    target.teamBPlayerNameLabels = null;
    target.teamBPlayerLevelLabels = null;

    // The listeners are removed because each anonymous listener captures target; leaving them on
    // the views would keep the target reachable through its own layout.
    contentCardView.setOnClickListener(null);
    contentCardView = null;
    teamALeftPlayerView.setOnClickListener(null);
    teamALeftPlayerView = null;
    teamARightPlayerView.setOnClickListener(null);
    teamARightPlayerView = null;
    teamBLeftPlayerView.setOnClickListener(null);
    teamBLeftPlayerView = null;
    teamBRightPlayerView.setOnClickListener(null);
    teamBRightPlayerView = null;
  }
}
