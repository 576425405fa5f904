/*
 * Wraps an inflated match-result layout in an object whose final fields point at its root
 * RelativeLayout and at forty-one child views, so callers reach each widget without their own
 * findViewById calls. Both inflate overloads build the view tree from
 * R.layout.tenant_detail_match_result_view and hand its root to bind. bind looks up each child by
 * its R.id and stops at the first lookup that returns null. When every lookup succeeds, it passes
 * all the references to the private constructor. A missing child surfaces as a
 * NullPointerException that names the resource, and a child of the wrong class surfaces as a
 * ClassCastException. Once built, an instance holds no other state and never changes its
 * references.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;
import com.synedor.components.gridview.GridView;
import com.synedor.components.user.GardatorUserView;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private. The binding only keeps references into one view tree and sets nothing on the views
 * itself.
 */
public final class TenantDetailMatchResultViewBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout so that getRoot can return the concrete layout class.
   * bind obtains it by casting the View it is given.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public final field is assigned once in the constructor. It is non-null whenever bind
   * returns, because bind throws before construction if any lookup comes back null.
   */
  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final RelativeLayout contentCardView;

  @NonNull
  public final TextView tenantDetailMatchResultInfoResultsDateTextView;

  /**
   * Declared as plain View, matching the type its lookup uses, so callers get only View methods
   * here unless they cast.
   */
  @NonNull
  public final View tenantDetailMatchResultInfoResultsFadeView;

  /**
   * The GridView here is the one from com.synedor.components.gridview, not
   * android.widget.GridView. The lookup in bind casts to that class.
   */
  @NonNull
  public final GridView tenantDetailMatchResultInfoResultsGridView;

  /**
   * The status image, status text and status container are each found by their own id search under
   * the root. Their nesting in the layout therefore does not matter to bind; only their presence
   * and their class do.
   */
  @NonNull
  public final ImageView tenantDetailMatchResultInfoResultsStatusImageView;

  @NonNull
  public final TextView tenantDetailMatchResultInfoResultsStatusTextView;

  @NonNull
  public final RelativeLayout tenantDetailMatchResultInfoResultsStatusView;

  @NonNull
  public final RelativeLayout tenantDetailMatchResultInfoResultsView;

  @NonNull
  public final RelativeLayout tenantDetailMatchResultInfoView;

  /**
   * The only LinearLayout child. Its lookup casts to LinearLayout, so changing that element's
   * class in the layout means changing this field, the constructor parameter and the local in bind
   * together.
   */
  @NonNull
  public final LinearLayout tenantDetailMatchResultPlayersView;

  /**
   * Team A's fourteen fields, from this one through tenantDetailMatchResultTeamAView, are mirrored
   * one for one by team B's fields further down. They keep the same order in the fields, the
   * constructor parameters and the bind lookups.
   */
  @NonNull
  public final ImageView tenantDetailMatchResultTeamAGroupImageView;

  /**
   * GardatorUserView slots are looked up like any other child. Their own content is set through
   * that component's API, not through this binding.
   */
  @NonNull
  public final GardatorUserView tenantDetailMatchResultTeamAGroupPlayerView;

  @NonNull
  public final RelativeLayout tenantDetailMatchResultTeamAGroupView;

  /**
   * Typed as plain View like the other guide and separator fields, so any View subclass carrying
   * that id satisfies the lookup.
   */
  @NonNull
  public final View tenantDetailMatchResultTeamAGuideView;

  /**
   * Each team has a left and a right slot. Each slot is an add-player ImageView, a level TextView,
   * a name TextView and a GardatorUserView, and the binding treats every one of them as required.
   */
  @NonNull
  public final ImageView tenantDetailMatchResultTeamALeftAddPlayerImageView;

  @NonNull
  public final TextView tenantDetailMatchResultTeamALeftPlayerLevelTextView;

  @NonNull
  public final TextView tenantDetailMatchResultTeamALeftPlayerNameTextView;

  @NonNull
  public final GardatorUserView tenantDetailMatchResultTeamALeftPlayerView;

  @NonNull
  public final RelativeLayout tenantDetailMatchResultTeamAPlayersView;

  @NonNull
  public final ImageView tenantDetailMatchResultTeamARightAddPlayerImageView;

  @NonNull
  public final TextView tenantDetailMatchResultTeamARightPlayerLevelTextView;

  @NonNull
  public final TextView tenantDetailMatchResultTeamARightPlayerNameTextView;

  @NonNull
  public final GardatorUserView tenantDetailMatchResultTeamARightPlayerView;

  @NonNull
  public final RelativeLayout tenantDetailMatchResultTeamAView;

  /**
   * Team B repeats team A's fourteen views. A layout change to one side without the other makes
   * bind throw for that side's first id in lookup order.
   */
  @NonNull
  public final ImageView tenantDetailMatchResultTeamBGroupImageView;

  @NonNull
  public final GardatorUserView tenantDetailMatchResultTeamBGroupPlayerView;

  @NonNull
  public final RelativeLayout tenantDetailMatchResultTeamBGroupView;

  @NonNull
  public final View tenantDetailMatchResultTeamBGuideView;

  @NonNull
  public final ImageView tenantDetailMatchResultTeamBLeftAddPlayerImageView;

  @NonNull
  public final TextView tenantDetailMatchResultTeamBLeftPlayerLevelTextView;

  @NonNull
  public final TextView tenantDetailMatchResultTeamBLeftPlayerNameTextView;

  @NonNull
  public final GardatorUserView tenantDetailMatchResultTeamBLeftPlayerView;

  @NonNull
  public final RelativeLayout tenantDetailMatchResultTeamBPlayersView;

  @NonNull
  public final ImageView tenantDetailMatchResultTeamBRightAddPlayerImageView;

  @NonNull
  public final TextView tenantDetailMatchResultTeamBRightPlayerLevelTextView;

  @NonNull
  public final TextView tenantDetailMatchResultTeamBRightPlayerNameTextView;

  @NonNull
  public final GardatorUserView tenantDetailMatchResultTeamBRightPlayerView;

  @NonNull
  public final RelativeLayout tenantDetailMatchResultTeamBView;

  /**
   * Together with the fade view and the two guide views, this and the next field make up the five
   * fields typed as plain View.
   */
  @NonNull
  public final View tenantDetailMatchResultTeamSeparatorView;

  @NonNull
  public final View tenantDetailMatchResultVerticalSeparatorView;

  /**
   * Parameters are positional and many share a type. Swapping two TextView or RelativeLayout
   * arguments in bind would still compile and would silently put a widget into the wrong field.
   * The order here must stay identical to the argument order at the end of bind.
   */
  private TenantDetailMatchResultViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull RelativeLayout contentCardView,
      @NonNull TextView tenantDetailMatchResultInfoResultsDateTextView,
      @NonNull View tenantDetailMatchResultInfoResultsFadeView,
      @NonNull GridView tenantDetailMatchResultInfoResultsGridView,
      @NonNull ImageView tenantDetailMatchResultInfoResultsStatusImageView,
      @NonNull TextView tenantDetailMatchResultInfoResultsStatusTextView,
      @NonNull RelativeLayout tenantDetailMatchResultInfoResultsStatusView,
      @NonNull RelativeLayout tenantDetailMatchResultInfoResultsView,
      @NonNull RelativeLayout tenantDetailMatchResultInfoView,
      @NonNull LinearLayout tenantDetailMatchResultPlayersView,
      @NonNull ImageView tenantDetailMatchResultTeamAGroupImageView,
      @NonNull GardatorUserView tenantDetailMatchResultTeamAGroupPlayerView,
      @NonNull RelativeLayout tenantDetailMatchResultTeamAGroupView,
      @NonNull View tenantDetailMatchResultTeamAGuideView,
      @NonNull ImageView tenantDetailMatchResultTeamALeftAddPlayerImageView,
      @NonNull TextView tenantDetailMatchResultTeamALeftPlayerLevelTextView,
      @NonNull TextView tenantDetailMatchResultTeamALeftPlayerNameTextView,
      @NonNull GardatorUserView tenantDetailMatchResultTeamALeftPlayerView,
      @NonNull RelativeLayout tenantDetailMatchResultTeamAPlayersView,
      @NonNull ImageView tenantDetailMatchResultTeamARightAddPlayerImageView,
      @NonNull TextView tenantDetailMatchResultTeamARightPlayerLevelTextView,
      @NonNull TextView tenantDetailMatchResultTeamARightPlayerNameTextView,
      @NonNull GardatorUserView tenantDetailMatchResultTeamARightPlayerView,
      @NonNull RelativeLayout tenantDetailMatchResultTeamAView,
      @NonNull ImageView tenantDetailMatchResultTeamBGroupImageView,
      @NonNull GardatorUserView tenantDetailMatchResultTeamBGroupPlayerView,
      @NonNull RelativeLayout tenantDetailMatchResultTeamBGroupView,
      @NonNull View tenantDetailMatchResultTeamBGuideView,
      @NonNull ImageView tenantDetailMatchResultTeamBLeftAddPlayerImageView,
      @NonNull TextView tenantDetailMatchResultTeamBLeftPlayerLevelTextView,
      @NonNull TextView tenantDetailMatchResultTeamBLeftPlayerNameTextView,
      @NonNull GardatorUserView tenantDetailMatchResultTeamBLeftPlayerView,
      @NonNull RelativeLayout tenantDetailMatchResultTeamBPlayersView,
      @NonNull ImageView tenantDetailMatchResultTeamBRightAddPlayerImageView,
      @NonNull TextView tenantDetailMatchResultTeamBRightPlayerLevelTextView,
      @NonNull TextView tenantDetailMatchResultTeamBRightPlayerNameTextView,
      @NonNull GardatorUserView tenantDetailMatchResultTeamBRightPlayerView,
      @NonNull RelativeLayout tenantDetailMatchResultTeamBView,
      @NonNull View tenantDetailMatchResultTeamSeparatorView,
      @NonNull View tenantDetailMatchResultVerticalSeparatorView) {
    // Only stores references and performs no null checks. It relies on bind having rejected null
    // lookups and on rootView having been cast already.
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.contentCardView = contentCardView;
    this.tenantDetailMatchResultInfoResultsDateTextView = tenantDetailMatchResultInfoResultsDateTextView;
    this.tenantDetailMatchResultInfoResultsFadeView = tenantDetailMatchResultInfoResultsFadeView;
    this.tenantDetailMatchResultInfoResultsGridView = tenantDetailMatchResultInfoResultsGridView;
    this.tenantDetailMatchResultInfoResultsStatusImageView = tenantDetailMatchResultInfoResultsStatusImageView;
    this.tenantDetailMatchResultInfoResultsStatusTextView = tenantDetailMatchResultInfoResultsStatusTextView;
    this.tenantDetailMatchResultInfoResultsStatusView = tenantDetailMatchResultInfoResultsStatusView;
    this.tenantDetailMatchResultInfoResultsView = tenantDetailMatchResultInfoResultsView;
    this.tenantDetailMatchResultInfoView = tenantDetailMatchResultInfoView;
    this.tenantDetailMatchResultPlayersView = tenantDetailMatchResultPlayersView;
    this.tenantDetailMatchResultTeamAGroupImageView = tenantDetailMatchResultTeamAGroupImageView;
    this.tenantDetailMatchResultTeamAGroupPlayerView = tenantDetailMatchResultTeamAGroupPlayerView;
    this.tenantDetailMatchResultTeamAGroupView = tenantDetailMatchResultTeamAGroupView;
    this.tenantDetailMatchResultTeamAGuideView = tenantDetailMatchResultTeamAGuideView;
    this.tenantDetailMatchResultTeamALeftAddPlayerImageView = tenantDetailMatchResultTeamALeftAddPlayerImageView;
    this.tenantDetailMatchResultTeamALeftPlayerLevelTextView = tenantDetailMatchResultTeamALeftPlayerLevelTextView;
    this.tenantDetailMatchResultTeamALeftPlayerNameTextView = tenantDetailMatchResultTeamALeftPlayerNameTextView;
    this.tenantDetailMatchResultTeamALeftPlayerView = tenantDetailMatchResultTeamALeftPlayerView;
    this.tenantDetailMatchResultTeamAPlayersView = tenantDetailMatchResultTeamAPlayersView;
    this.tenantDetailMatchResultTeamARightAddPlayerImageView = tenantDetailMatchResultTeamARightAddPlayerImageView;
    this.tenantDetailMatchResultTeamARightPlayerLevelTextView = tenantDetailMatchResultTeamARightPlayerLevelTextView;
    this.tenantDetailMatchResultTeamARightPlayerNameTextView = tenantDetailMatchResultTeamARightPlayerNameTextView;
    this.tenantDetailMatchResultTeamARightPlayerView = tenantDetailMatchResultTeamARightPlayerView;
    this.tenantDetailMatchResultTeamAView = tenantDetailMatchResultTeamAView;
    this.tenantDetailMatchResultTeamBGroupImageView = tenantDetailMatchResultTeamBGroupImageView;
    this.tenantDetailMatchResultTeamBGroupPlayerView = tenantDetailMatchResultTeamBGroupPlayerView;
    this.tenantDetailMatchResultTeamBGroupView = tenantDetailMatchResultTeamBGroupView;
    this.tenantDetailMatchResultTeamBGuideView = tenantDetailMatchResultTeamBGuideView;
    this.tenantDetailMatchResultTeamBLeftAddPlayerImageView = tenantDetailMatchResultTeamBLeftAddPlayerImageView;
    this.tenantDetailMatchResultTeamBLeftPlayerLevelTextView = tenantDetailMatchResultTeamBLeftPlayerLevelTextView;
    this.tenantDetailMatchResultTeamBLeftPlayerNameTextView = tenantDetailMatchResultTeamBLeftPlayerNameTextView;
    this.tenantDetailMatchResultTeamBLeftPlayerView = tenantDetailMatchResultTeamBLeftPlayerView;
    this.tenantDetailMatchResultTeamBPlayersView = tenantDetailMatchResultTeamBPlayersView;
    this.tenantDetailMatchResultTeamBRightAddPlayerImageView = tenantDetailMatchResultTeamBRightAddPlayerImageView;
    this.tenantDetailMatchResultTeamBRightPlayerLevelTextView = tenantDetailMatchResultTeamBRightPlayerLevelTextView;
    this.tenantDetailMatchResultTeamBRightPlayerNameTextView = tenantDetailMatchResultTeamBRightPlayerNameTextView;
    this.tenantDetailMatchResultTeamBRightPlayerView = tenantDetailMatchResultTeamBRightPlayerView;
    this.tenantDetailMatchResultTeamBView = tenantDetailMatchResultTeamBView;
    this.tenantDetailMatchResultTeamSeparatorView = tenantDetailMatchResultTeamSeparatorView;
    this.tenantDetailMatchResultVerticalSeparatorView = tenantDetailMatchResultVerticalSeparatorView;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout. It returns the same
   * object bind received, so callers can add it to a parent or use RelativeLayout methods without
   * a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML are not turned into
   * LayoutParams. The caller adds the returned root to a container itself, for example through
   * setContentView(binding.getRoot()).
   */
  @NonNull
  public static TenantDetailMatchResultViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the attach branch of the
    // three-argument overload never runs from here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailMatchResultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attachToParent is true, because
    // LayoutInflater.inflate returns the parent instead of the inflated root when it attaches, and
    // bind needs the root. A non-null parent still supplies the LayoutParams for the root.
    View root = inflater.inflate(R.layout.tenant_detail_match_result_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly. With a null parent this line throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If bind then throws, the root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any View that is itself a RelativeLayout and whose tree holds all forty-one ids with
   * matching classes. It is the entry point for a view tree that was inflated without these
   * inflate methods.
   */
  @NonNull
  public static TenantDetailMatchResultViewBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // The labeled block gives one exit for all forty-one failures. Each break jumps past the
    // return to the code after the block, with id still holding the constant of the lookup that
    // just failed. The return inside the block is the only way out on success.
    missingId: {
      // Lookups run in this fixed order, and the first null decides the message. For example, if
      // both content_card_view and tenant_detail_match_result_players_view are missing, the
      // exception names content_card_view, because it is checked second and the players view
      // eleventh.
      id = R.id.card_view_container;
      // findChildViewById is generic, so the cast to FrameLayout happens at this assignment. A
      // view of another class under this id throws ClassCastException here instead of reaching the
      // missing-view path; the same holds for every lookup below.
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.content_card_view;
      RelativeLayout contentCardView = ViewBindings.findChildViewById(rootView, id);
      if (contentCardView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_info_results_date_text_view;
      TextView tenantDetailMatchResultInfoResultsDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultInfoResultsDateTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_info_results_fade_view;
      View tenantDetailMatchResultInfoResultsFadeView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultInfoResultsFadeView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_info_results_grid_view;
      GridView tenantDetailMatchResultInfoResultsGridView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultInfoResultsGridView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_info_results_status_image_view;
      ImageView tenantDetailMatchResultInfoResultsStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultInfoResultsStatusImageView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_info_results_status_text_view;
      TextView tenantDetailMatchResultInfoResultsStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultInfoResultsStatusTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_info_results_status_view;
      RelativeLayout tenantDetailMatchResultInfoResultsStatusView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultInfoResultsStatusView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_info_results_view;
      RelativeLayout tenantDetailMatchResultInfoResultsView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultInfoResultsView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_info_view;
      RelativeLayout tenantDetailMatchResultInfoView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultInfoView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_players_view;
      LinearLayout tenantDetailMatchResultPlayersView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultPlayersView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_a_group_image_view;
      ImageView tenantDetailMatchResultTeamAGroupImageView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamAGroupImageView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_a_group_player_view;
      // GardatorUserView lookups get the same null check as the platform widgets. Nothing here
      // configures the component, so a user view that is found but never set up still passes.
      GardatorUserView tenantDetailMatchResultTeamAGroupPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamAGroupPlayerView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_a_group_view;
      RelativeLayout tenantDetailMatchResultTeamAGroupView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamAGroupView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_a_guide_view;
      View tenantDetailMatchResultTeamAGuideView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamAGuideView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_a_left_add_player_image_view;
      ImageView tenantDetailMatchResultTeamALeftAddPlayerImageView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamALeftAddPlayerImageView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_a_left_player_level_text_view;
      TextView tenantDetailMatchResultTeamALeftPlayerLevelTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamALeftPlayerLevelTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_a_left_player_name_text_view;
      TextView tenantDetailMatchResultTeamALeftPlayerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamALeftPlayerNameTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_a_left_player_view;
      GardatorUserView tenantDetailMatchResultTeamALeftPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamALeftPlayerView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_a_players_view;
      RelativeLayout tenantDetailMatchResultTeamAPlayersView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamAPlayersView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_a_right_add_player_image_view;
      ImageView tenantDetailMatchResultTeamARightAddPlayerImageView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamARightAddPlayerImageView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_a_right_player_level_text_view;
      TextView tenantDetailMatchResultTeamARightPlayerLevelTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamARightPlayerLevelTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_a_right_player_name_text_view;
      TextView tenantDetailMatchResultTeamARightPlayerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamARightPlayerNameTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_a_right_player_view;
      GardatorUserView tenantDetailMatchResultTeamARightPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamARightPlayerView == null) {
        break missingId;
      }

      // The team A container is looked up after the team A widgets. Since each search starts from
      // the root, the order in bind need not follow layout nesting; it only affects which missing
      // id gets reported.
      id = R.id.tenant_detail_match_result_team_a_view;
      RelativeLayout tenantDetailMatchResultTeamAView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamAView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_b_group_image_view;
      ImageView tenantDetailMatchResultTeamBGroupImageView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamBGroupImageView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_b_group_player_view;
      GardatorUserView tenantDetailMatchResultTeamBGroupPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamBGroupPlayerView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_b_group_view;
      RelativeLayout tenantDetailMatchResultTeamBGroupView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamBGroupView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_b_guide_view;
      View tenantDetailMatchResultTeamBGuideView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamBGuideView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_b_left_add_player_image_view;
      ImageView tenantDetailMatchResultTeamBLeftAddPlayerImageView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamBLeftAddPlayerImageView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_b_left_player_level_text_view;
      TextView tenantDetailMatchResultTeamBLeftPlayerLevelTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamBLeftPlayerLevelTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_b_left_player_name_text_view;
      TextView tenantDetailMatchResultTeamBLeftPlayerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamBLeftPlayerNameTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_b_left_player_view;
      GardatorUserView tenantDetailMatchResultTeamBLeftPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamBLeftPlayerView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_b_players_view;
      RelativeLayout tenantDetailMatchResultTeamBPlayersView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamBPlayersView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_b_right_add_player_image_view;
      ImageView tenantDetailMatchResultTeamBRightAddPlayerImageView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamBRightAddPlayerImageView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_b_right_player_level_text_view;
      TextView tenantDetailMatchResultTeamBRightPlayerLevelTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamBRightPlayerLevelTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_b_right_player_name_text_view;
      TextView tenantDetailMatchResultTeamBRightPlayerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamBRightPlayerNameTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_b_right_player_view;
      GardatorUserView tenantDetailMatchResultTeamBRightPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamBRightPlayerView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_b_view;
      RelativeLayout tenantDetailMatchResultTeamBView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamBView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_result_team_separator_view;
      View tenantDetailMatchResultTeamSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultTeamSeparatorView == null) {
        break missingId;
      }

      // This is the last of the forty-one lookups. Reaching the return below means every local is
      // non-null.
      id = R.id.tenant_detail_match_result_vertical_separator_view;
      View tenantDetailMatchResultVerticalSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchResultVerticalSeparatorView == null) {
        break missingId;
      }

      // The cast of rootView comes only after every child has been found. A root of another class
      // therefore passes all lookups and then throws ClassCastException here, not the missing-view
      // exception.
      return new TenantDetailMatchResultViewBinding((RelativeLayout) rootView, cardViewContainer,
          contentCardView, tenantDetailMatchResultInfoResultsDateTextView,
          tenantDetailMatchResultInfoResultsFadeView, tenantDetailMatchResultInfoResultsGridView,
          tenantDetailMatchResultInfoResultsStatusImageView,
          tenantDetailMatchResultInfoResultsStatusTextView,
          tenantDetailMatchResultInfoResultsStatusView, tenantDetailMatchResultInfoResultsView,
          tenantDetailMatchResultInfoView, tenantDetailMatchResultPlayersView,
          tenantDetailMatchResultTeamAGroupImageView, tenantDetailMatchResultTeamAGroupPlayerView,
          tenantDetailMatchResultTeamAGroupView, tenantDetailMatchResultTeamAGuideView,
          tenantDetailMatchResultTeamALeftAddPlayerImageView,
          tenantDetailMatchResultTeamALeftPlayerLevelTextView,
          tenantDetailMatchResultTeamALeftPlayerNameTextView,
          tenantDetailMatchResultTeamALeftPlayerView, tenantDetailMatchResultTeamAPlayersView,
          tenantDetailMatchResultTeamARightAddPlayerImageView,
          tenantDetailMatchResultTeamARightPlayerLevelTextView,
          tenantDetailMatchResultTeamARightPlayerNameTextView,
          tenantDetailMatchResultTeamARightPlayerView, tenantDetailMatchResultTeamAView,
          tenantDetailMatchResultTeamBGroupImageView, tenantDetailMatchResultTeamBGroupPlayerView,
          tenantDetailMatchResultTeamBGroupView, tenantDetailMatchResultTeamBGuideView,
          tenantDetailMatchResultTeamBLeftAddPlayerImageView,
          tenantDetailMatchResultTeamBLeftPlayerLevelTextView,
          tenantDetailMatchResultTeamBLeftPlayerNameTextView,
          tenantDetailMatchResultTeamBLeftPlayerView, tenantDetailMatchResultTeamBPlayersView,
          tenantDetailMatchResultTeamBRightAddPlayerImageView,
          tenantDetailMatchResultTeamBRightPlayerLevelTextView,
          tenantDetailMatchResultTeamBRightPlayerNameTextView,
          tenantDetailMatchResultTeamBRightPlayerView, tenantDetailMatchResultTeamBView,
          tenantDetailMatchResultTeamSeparatorView, tenantDetailMatchResultVerticalSeparatorView);
    }
    // Runs only after a break. id holds an R.id constant from the app's resources, so
    // getResourceName turns it into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix and that name, for example ending in
    // id/card_view_container when the first lookup failed. Callers that want to handle a missing
    // view must catch NullPointerException, since that is the type thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
