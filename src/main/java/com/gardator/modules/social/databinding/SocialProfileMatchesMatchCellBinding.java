/*
 * Gives typed, non-null access to the views of the social_profile_matches_match_cell layout, whose
 * root is a RelativeLayout. Both inflate methods build the view tree from that layout and pass its
 * root to bind. Bind looks up each required child by id, casts it to its declared type and hands
 * the whole set, in one fixed order, to the private constructor. A binding exists only when every
 * required view was found; the first absent id ends bind with a NullPointerException naming that
 * id. Once built, the fields never change, so callers read them directly instead of repeating
 * findViewById.
 */
package com.gardator.modules.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.social.R;
import com.synedor.components.gridview.GridView;
import com.synedor.components.user.GardatorUserView;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private. Implementing ViewBinding lets code that knows only that interface reach the root
 * through getRoot.
 */
public final class SocialProfileMatchesMatchCellBinding implements ViewBinding {
  /**
   * Holds the view handed to bind, kept as a RelativeLayout because bind casts it to that class
   * after all children are found. It is the only private field; outside code reaches it through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under card_badge_view, the first id bind checks. When a layout lacks several views and
   * this is one of them, this is the one named in the exception.
   */
  @NonNull
  public final ImageView cardBadgeView;

  /**
   * Declared as FrameLayout, so the view under card_view_container must be a FrameLayout or a
   * subclass. Any other class fails the cast in bind with ClassCastException, not the missing-view
   * NullPointerException.
   */
  @NonNull
  public final FrameLayout cardViewContainer;

  /**
   * Typed RelativeLayout like the root, but it is found by its own id, content_card_view. It is
   * the object getRoot returns only if the layout puts that id on the root itself, since
   * findViewById also matches the root.
   */
  @NonNull
  public final RelativeLayout contentCardView;

  /**
   * Like every public field here, this is final and set once from bind, so it points at the same
   * TextView for the life of the binding.
   */
  @NonNull
  public final TextView profileMatchesMatchInfoResultsDateTextView;

  /**
   * Plain View type, so bind does no cast for it. Any widget class under
   * profile_matches_match_info_results_fade_view is accepted, and only its absence fails.
   */
  @NonNull
  public final View profileMatchesMatchInfoResultsFadeView;

  /**
   * Uses the GridView imported from com.synedor.components.gridview, so code reading this field
   * sees that class's API rather than android.widget.GridView's.
   */
  @NonNull
  public final GridView profileMatchesMatchInfoResultsGridView;

  /**
   * This field and the next share the ImageView type and sit side by side. Code that sets images
   * must pick between them by name, since the type does not tell the confirm view from the status
   * image.
   */
  @NonNull
  public final ImageView profileMatchesMatchInfoResultsStatusConfirmView;

  /**
   * Cast as ImageView in bind, so an ImageButton under this id would also pass, because
   * ImageButton extends ImageView.
   */
  @NonNull
  public final ImageView profileMatchesMatchInfoResultsStatusImageView;

  @NonNull
  public final TextView profileMatchesMatchInfoResultsStatusTextView;

  /**
   * This field and the next are both RelativeLayout and differ only by name. Bind fetches them
   * from two distinct ids, results_status_view and results_view.
   */
  @NonNull
  public final RelativeLayout profileMatchesMatchInfoResultsStatusView;

  @NonNull
  public final RelativeLayout profileMatchesMatchInfoResultsView;

  @NonNull
  public final TextView profileMatchesMatchInfoStatusDateTextView;

  /**
   * ImageButton is a platform subclass of ImageView. A plain ImageView under this id fails the
   * cast in bind, so the layout must declare an ImageButton or a subclass of it.
   */
  @NonNull
  public final ImageButton profileMatchesMatchInfoStatusStateAddResultsButtonView;

  /**
   * Cast to LinearLayout in bind. A view of any other layout class under this id fails with
   * ClassCastException before the null check is reached.
   */
  @NonNull
  public final LinearLayout profileMatchesMatchInfoStatusStateAddResultsView;

  @NonNull
  public final LinearLayout profileMatchesMatchInfoStatusStateButtonsView;

  /**
   * One of four ImageButton fields, together with the add-results, join and share buttons. They
   * share one type, so only the id each was found under keeps them apart.
   */
  @NonNull
  public final ImageButton profileMatchesMatchInfoStatusStateChatButton;

  @NonNull
  public final LinearLayout profileMatchesMatchInfoStatusStateContainerView;

  @NonNull
  public final LinearLayout profileMatchesMatchInfoStatusStateCourtInfoView;

  /**
   * The court subtitle and court title fields are both TextView and sit next to each other. Only
   * their names and ids separate them.
   */
  @NonNull
  public final TextView profileMatchesMatchInfoStatusStateCourtSubtitleTextView;

  @NonNull
  public final TextView profileMatchesMatchInfoStatusStateCourtTitleTextView;

  /**
   * ImageView cast, found under profile_matches_match_info_status_state_image_view, which is a
   * different id from the results status image above.
   */
  @NonNull
  public final ImageView profileMatchesMatchInfoStatusStateImageView;

  @NonNull
  public final ImageButton profileMatchesMatchInfoStatusStateJoinButton;

  @NonNull
  public final ImageButton profileMatchesMatchInfoStatusStateShareButton;

  @NonNull
  public final TextView profileMatchesMatchInfoStatusStateTextView;

  /**
   * Typed LinearLayout, like the state container, buttons and court info views. All of them are
   * cast to the same class in bind.
   */
  @NonNull
  public final LinearLayout profileMatchesMatchInfoStatusStateView;

  @NonNull
  public final TextView profileMatchesMatchInfoStatusSubtitleTextView;

  @NonNull
  public final TextView profileMatchesMatchInfoStatusTitleTextView;

  @NonNull
  public final LinearLayout profileMatchesMatchInfoStatusTitleView;

  /**
   * This RelativeLayout and the next are found under info_status_view and info_view. Bind fetches
   * them after all the status children, following field order.
   */
  @NonNull
  public final RelativeLayout profileMatchesMatchInfoStatusView;

  @NonNull
  public final RelativeLayout profileMatchesMatchInfoView;

  /**
   * LinearLayout found under profile_matches_match_players_view. It is the last lookup before the
   * Team A block begins.
   */
  @NonNull
  public final LinearLayout profileMatchesMatchPlayersView;

  /**
   * First Team A field. The Team A fields run group image, group player, group view, guide, then
   * the left views, players view, right views and team view.
   */
  @NonNull
  public final ImageView profileMatchesMatchTeamAGroupImageView;

  /**
   * Cast to GardatorUserView from com.synedor.components.user. The layout must use that class, or
   * a subclass, under profile_matches_match_team_a_group_player_view.
   */
  @NonNull
  public final GardatorUserView profileMatchesMatchTeamAGroupPlayerView;

  @NonNull
  public final RelativeLayout profileMatchesMatchTeamAGroupView;

  /**
   * Plain View, like the fade and separator views, so bind accepts any view class under this id
   * without a cast.
   */
  @NonNull
  public final View profileMatchesMatchTeamAGuideView;

  /**
   * ImageView type, so an ImageButton under this id would also pass the cast in bind.
   */
  @NonNull
  public final ImageView profileMatchesMatchTeamALeftAddPlayerImageView;

  /**
   * One of eight TextView fields for player level and name, four per team. They all share one type
   * and are told apart only by id.
   */
  @NonNull
  public final TextView profileMatchesMatchTeamALeftPlayerLevelTextView;

  @NonNull
  public final TextView profileMatchesMatchTeamALeftPlayerNameTextView;

  /**
   * Team A has three GardatorUserView fields (group, left and right), and Team B mirrors them. All
   * six share one type.
   */
  @NonNull
  public final GardatorUserView profileMatchesMatchTeamALeftPlayerView;

  @NonNull
  public final RelativeLayout profileMatchesMatchTeamAPlayersView;

  /**
   * Right-side counterpart of the left add-player image. It has the same type and is found under
   * its own id.
   */
  @NonNull
  public final ImageView profileMatchesMatchTeamARightAddPlayerImageView;

  @NonNull
  public final TextView profileMatchesMatchTeamARightPlayerLevelTextView;

  @NonNull
  public final TextView profileMatchesMatchTeamARightPlayerNameTextView;

  @NonNull
  public final GardatorUserView profileMatchesMatchTeamARightPlayerView;

  /**
   * Last Team A field. Team B's fields follow with the same sequence of types, so each Team A
   * field has a Team B twin of identical class.
   */
  @NonNull
  public final RelativeLayout profileMatchesMatchTeamAView;

  /**
   * Team B begins here and repeats Team A's layout of fields with team_b ids.
   */
  @NonNull
  public final ImageView profileMatchesMatchTeamBGroupImageView;

  @NonNull
  public final GardatorUserView profileMatchesMatchTeamBGroupPlayerView;

  @NonNull
  public final RelativeLayout profileMatchesMatchTeamBGroupView;

  @NonNull
  public final View profileMatchesMatchTeamBGuideView;

  @NonNull
  public final ImageView profileMatchesMatchTeamBLeftAddPlayerImageView;

  @NonNull
  public final TextView profileMatchesMatchTeamBLeftPlayerLevelTextView;

  @NonNull
  public final TextView profileMatchesMatchTeamBLeftPlayerNameTextView;

  @NonNull
  public final GardatorUserView profileMatchesMatchTeamBLeftPlayerView;

  /**
   * Team B's players container, a RelativeLayout like Team A's. Each is found by its own id.
   */
  @NonNull
  public final RelativeLayout profileMatchesMatchTeamBPlayersView;

  @NonNull
  public final ImageView profileMatchesMatchTeamBRightAddPlayerImageView;

  @NonNull
  public final TextView profileMatchesMatchTeamBRightPlayerLevelTextView;

  @NonNull
  public final TextView profileMatchesMatchTeamBRightPlayerNameTextView;

  /**
   * GardatorUserView cast, the last of the six user-view fields across both teams.
   */
  @NonNull
  public final GardatorUserView profileMatchesMatchTeamBRightPlayerView;

  @NonNull
  public final RelativeLayout profileMatchesMatchTeamBView;

  /**
   * Plain View found under profile_matches_match_team_separator_view, accepted as any view class.
   */
  @NonNull
  public final View profileMatchesMatchTeamSeparatorView;

  /**
   * Last field. Bind looks up its id last too, so it is reported missing only when every other
   * view was found.
   */
  @NonNull
  public final View profileMatchesMatchVerticalSeparatorView;

  /**
   * Many parameters share a type; there are a dozen TextView and several ImageView, RelativeLayout
   * and GardatorUserView parameters. Swapping two of the same type still compiles and silently
   * wires a field to the wrong view. The order here must match the call in bind exactly.
   */
  private SocialProfileMatchesMatchCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cardBadgeView, @NonNull FrameLayout cardViewContainer,
      @NonNull RelativeLayout contentCardView,
      @NonNull TextView profileMatchesMatchInfoResultsDateTextView,
      @NonNull View profileMatchesMatchInfoResultsFadeView,
      @NonNull GridView profileMatchesMatchInfoResultsGridView,
      @NonNull ImageView profileMatchesMatchInfoResultsStatusConfirmView,
      @NonNull ImageView profileMatchesMatchInfoResultsStatusImageView,
      @NonNull TextView profileMatchesMatchInfoResultsStatusTextView,
      @NonNull RelativeLayout profileMatchesMatchInfoResultsStatusView,
      @NonNull RelativeLayout profileMatchesMatchInfoResultsView,
      @NonNull TextView profileMatchesMatchInfoStatusDateTextView,
      @NonNull ImageButton profileMatchesMatchInfoStatusStateAddResultsButtonView,
      @NonNull LinearLayout profileMatchesMatchInfoStatusStateAddResultsView,
      @NonNull LinearLayout profileMatchesMatchInfoStatusStateButtonsView,
      @NonNull ImageButton profileMatchesMatchInfoStatusStateChatButton,
      @NonNull LinearLayout profileMatchesMatchInfoStatusStateContainerView,
      @NonNull LinearLayout profileMatchesMatchInfoStatusStateCourtInfoView,
      @NonNull TextView profileMatchesMatchInfoStatusStateCourtSubtitleTextView,
      @NonNull TextView profileMatchesMatchInfoStatusStateCourtTitleTextView,
      @NonNull ImageView profileMatchesMatchInfoStatusStateImageView,
      @NonNull ImageButton profileMatchesMatchInfoStatusStateJoinButton,
      @NonNull ImageButton profileMatchesMatchInfoStatusStateShareButton,
      @NonNull TextView profileMatchesMatchInfoStatusStateTextView,
      @NonNull LinearLayout profileMatchesMatchInfoStatusStateView,
      @NonNull TextView profileMatchesMatchInfoStatusSubtitleTextView,
      @NonNull TextView profileMatchesMatchInfoStatusTitleTextView,
      @NonNull LinearLayout profileMatchesMatchInfoStatusTitleView,
      @NonNull RelativeLayout profileMatchesMatchInfoStatusView,
      @NonNull RelativeLayout profileMatchesMatchInfoView,
      @NonNull LinearLayout profileMatchesMatchPlayersView,
      @NonNull ImageView profileMatchesMatchTeamAGroupImageView,
      @NonNull GardatorUserView profileMatchesMatchTeamAGroupPlayerView,
      @NonNull RelativeLayout profileMatchesMatchTeamAGroupView,
      @NonNull View profileMatchesMatchTeamAGuideView,
      @NonNull ImageView profileMatchesMatchTeamALeftAddPlayerImageView,
      @NonNull TextView profileMatchesMatchTeamALeftPlayerLevelTextView,
      @NonNull TextView profileMatchesMatchTeamALeftPlayerNameTextView,
      @NonNull GardatorUserView profileMatchesMatchTeamALeftPlayerView,
      @NonNull RelativeLayout profileMatchesMatchTeamAPlayersView,
      @NonNull ImageView profileMatchesMatchTeamARightAddPlayerImageView,
      @NonNull TextView profileMatchesMatchTeamARightPlayerLevelTextView,
      @NonNull TextView profileMatchesMatchTeamARightPlayerNameTextView,
      @NonNull GardatorUserView profileMatchesMatchTeamARightPlayerView,
      @NonNull RelativeLayout profileMatchesMatchTeamAView,
      @NonNull ImageView profileMatchesMatchTeamBGroupImageView,
      @NonNull GardatorUserView profileMatchesMatchTeamBGroupPlayerView,
      @NonNull RelativeLayout profileMatchesMatchTeamBGroupView,
      @NonNull View profileMatchesMatchTeamBGuideView,
      @NonNull ImageView profileMatchesMatchTeamBLeftAddPlayerImageView,
      @NonNull TextView profileMatchesMatchTeamBLeftPlayerLevelTextView,
      @NonNull TextView profileMatchesMatchTeamBLeftPlayerNameTextView,
      @NonNull GardatorUserView profileMatchesMatchTeamBLeftPlayerView,
      @NonNull RelativeLayout profileMatchesMatchTeamBPlayersView,
      @NonNull ImageView profileMatchesMatchTeamBRightAddPlayerImageView,
      @NonNull TextView profileMatchesMatchTeamBRightPlayerLevelTextView,
      @NonNull TextView profileMatchesMatchTeamBRightPlayerNameTextView,
      @NonNull GardatorUserView profileMatchesMatchTeamBRightPlayerView,
      @NonNull RelativeLayout profileMatchesMatchTeamBView,
      @NonNull View profileMatchesMatchTeamSeparatorView,
      @NonNull View profileMatchesMatchVerticalSeparatorView) {
    // The constructor only assigns and does no checks. Bind has already rejected null views before
    // calling it, and the @NonNull annotations guide tools but add no runtime test.
    this.rootView = rootView;
    this.cardBadgeView = cardBadgeView;
    this.cardViewContainer = cardViewContainer;
    this.contentCardView = contentCardView;
    this.profileMatchesMatchInfoResultsDateTextView = profileMatchesMatchInfoResultsDateTextView;
    this.profileMatchesMatchInfoResultsFadeView = profileMatchesMatchInfoResultsFadeView;
    this.profileMatchesMatchInfoResultsGridView = profileMatchesMatchInfoResultsGridView;
    this.profileMatchesMatchInfoResultsStatusConfirmView = profileMatchesMatchInfoResultsStatusConfirmView;
    this.profileMatchesMatchInfoResultsStatusImageView = profileMatchesMatchInfoResultsStatusImageView;
    this.profileMatchesMatchInfoResultsStatusTextView = profileMatchesMatchInfoResultsStatusTextView;
    this.profileMatchesMatchInfoResultsStatusView = profileMatchesMatchInfoResultsStatusView;
    this.profileMatchesMatchInfoResultsView = profileMatchesMatchInfoResultsView;
    this.profileMatchesMatchInfoStatusDateTextView = profileMatchesMatchInfoStatusDateTextView;
    this.profileMatchesMatchInfoStatusStateAddResultsButtonView = profileMatchesMatchInfoStatusStateAddResultsButtonView;
    this.profileMatchesMatchInfoStatusStateAddResultsView = profileMatchesMatchInfoStatusStateAddResultsView;
    this.profileMatchesMatchInfoStatusStateButtonsView = profileMatchesMatchInfoStatusStateButtonsView;
    this.profileMatchesMatchInfoStatusStateChatButton = profileMatchesMatchInfoStatusStateChatButton;
    this.profileMatchesMatchInfoStatusStateContainerView = profileMatchesMatchInfoStatusStateContainerView;
    this.profileMatchesMatchInfoStatusStateCourtInfoView = profileMatchesMatchInfoStatusStateCourtInfoView;
    this.profileMatchesMatchInfoStatusStateCourtSubtitleTextView = profileMatchesMatchInfoStatusStateCourtSubtitleTextView;
    this.profileMatchesMatchInfoStatusStateCourtTitleTextView = profileMatchesMatchInfoStatusStateCourtTitleTextView;
    this.profileMatchesMatchInfoStatusStateImageView = profileMatchesMatchInfoStatusStateImageView;
    this.profileMatchesMatchInfoStatusStateJoinButton = profileMatchesMatchInfoStatusStateJoinButton;
    this.profileMatchesMatchInfoStatusStateShareButton = profileMatchesMatchInfoStatusStateShareButton;
    this.profileMatchesMatchInfoStatusStateTextView = profileMatchesMatchInfoStatusStateTextView;
    this.profileMatchesMatchInfoStatusStateView = profileMatchesMatchInfoStatusStateView;
    this.profileMatchesMatchInfoStatusSubtitleTextView = profileMatchesMatchInfoStatusSubtitleTextView;
    this.profileMatchesMatchInfoStatusTitleTextView = profileMatchesMatchInfoStatusTitleTextView;
    this.profileMatchesMatchInfoStatusTitleView = profileMatchesMatchInfoStatusTitleView;
    this.profileMatchesMatchInfoStatusView = profileMatchesMatchInfoStatusView;
    this.profileMatchesMatchInfoView = profileMatchesMatchInfoView;
    this.profileMatchesMatchPlayersView = profileMatchesMatchPlayersView;
    // Team A and Team B parameters have the same types in the same sequence. Passing a Team A
    // argument in a Team B slot therefore compiles and puts one team's view into the other team's
    // field.
    this.profileMatchesMatchTeamAGroupImageView = profileMatchesMatchTeamAGroupImageView;
    this.profileMatchesMatchTeamAGroupPlayerView = profileMatchesMatchTeamAGroupPlayerView;
    this.profileMatchesMatchTeamAGroupView = profileMatchesMatchTeamAGroupView;
    this.profileMatchesMatchTeamAGuideView = profileMatchesMatchTeamAGuideView;
    this.profileMatchesMatchTeamALeftAddPlayerImageView = profileMatchesMatchTeamALeftAddPlayerImageView;
    this.profileMatchesMatchTeamALeftPlayerLevelTextView = profileMatchesMatchTeamALeftPlayerLevelTextView;
    this.profileMatchesMatchTeamALeftPlayerNameTextView = profileMatchesMatchTeamALeftPlayerNameTextView;
    this.profileMatchesMatchTeamALeftPlayerView = profileMatchesMatchTeamALeftPlayerView;
    this.profileMatchesMatchTeamAPlayersView = profileMatchesMatchTeamAPlayersView;
    this.profileMatchesMatchTeamARightAddPlayerImageView = profileMatchesMatchTeamARightAddPlayerImageView;
    this.profileMatchesMatchTeamARightPlayerLevelTextView = profileMatchesMatchTeamARightPlayerLevelTextView;
    this.profileMatchesMatchTeamARightPlayerNameTextView = profileMatchesMatchTeamARightPlayerNameTextView;
    this.profileMatchesMatchTeamARightPlayerView = profileMatchesMatchTeamARightPlayerView;
    this.profileMatchesMatchTeamAView = profileMatchesMatchTeamAView;
    this.profileMatchesMatchTeamBGroupImageView = profileMatchesMatchTeamBGroupImageView;
    this.profileMatchesMatchTeamBGroupPlayerView = profileMatchesMatchTeamBGroupPlayerView;
    this.profileMatchesMatchTeamBGroupView = profileMatchesMatchTeamBGroupView;
    this.profileMatchesMatchTeamBGuideView = profileMatchesMatchTeamBGuideView;
    this.profileMatchesMatchTeamBLeftAddPlayerImageView = profileMatchesMatchTeamBLeftAddPlayerImageView;
    this.profileMatchesMatchTeamBLeftPlayerLevelTextView = profileMatchesMatchTeamBLeftPlayerLevelTextView;
    this.profileMatchesMatchTeamBLeftPlayerNameTextView = profileMatchesMatchTeamBLeftPlayerNameTextView;
    this.profileMatchesMatchTeamBLeftPlayerView = profileMatchesMatchTeamBLeftPlayerView;
    this.profileMatchesMatchTeamBPlayersView = profileMatchesMatchTeamBPlayersView;
    this.profileMatchesMatchTeamBRightAddPlayerImageView = profileMatchesMatchTeamBRightAddPlayerImageView;
    this.profileMatchesMatchTeamBRightPlayerLevelTextView = profileMatchesMatchTeamBRightPlayerLevelTextView;
    this.profileMatchesMatchTeamBRightPlayerNameTextView = profileMatchesMatchTeamBRightPlayerNameTextView;
    this.profileMatchesMatchTeamBRightPlayerView = profileMatchesMatchTeamBRightPlayerView;
    this.profileMatchesMatchTeamBView = profileMatchesMatchTeamBView;
    this.profileMatchesMatchTeamSeparatorView = profileMatchesMatchTeamSeparatorView;
    // All fields are final, so these references stay fixed. If a child is later removed or
    // replaced in the view tree, its field still points at the old instance.
    this.profileMatchesMatchVerticalSeparatorView = profileMatchesMatchVerticalSeparatorView;
  }

  /**
   * ViewBinding declares getRoot as returning View. This override narrows it to RelativeLayout, so
   * callers can use RelativeLayout methods on the result without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object on each call, the view passed to bind. It is never null, because
    // bind dereferences that view before construction.
    return rootView;
  }

  /**
   * Builds a detached cell with no parent and nothing attached. With no parent, the inflater has
   * no container to build LayoutParams for the root, so the root's layout_ attributes take effect
   * only once a caller adds getRoot() to a container.
   */
  @NonNull
  public static SocialProfileMatchesMatchCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, the one combination in which the null
    // parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build LayoutParams for the root from the layout's layout_
   * attributes, matched to that parent's class, even when attachToParent is false.
   */
  @NonNull
  public static SocialProfileMatchesMatchCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the inflater returns the layout's own root. With
    // true, it would return parent instead; bind would then search from the parent and cast the
    // parent to RelativeLayout.
    View root = inflater.inflate(R.layout.social_profile_matches_match_cell, parent, false);
    // Attaching is a separate step. If attachToParent is true and parent is null, the code reaches
    // parent.addView and throws NullPointerException, so attaching needs a non-null parent.
    if (attachToParent) {
      // The root is added before bind runs. If bind then throws for a missing view, the root stays
      // in parent.
      parent.addView(root);
    }
    // Takes the same path as calling bind directly on the freshly inflated root.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a RelativeLayout holding all these ids, not only one built by
   * inflate. findViewById checks the root itself and then its descendants depth first, returning
   * the first match, so a duplicated id binds to whichever copy comes first in that search.
   */
  @NonNull
  public static SocialProfileMatchesMatchCellBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // This is a labeled block, not a loop. break missingId leaves it with id set to the failing
    // lookup, and the only way out without a break is the return at its end, so the code after the
    // block runs only on failure.
    missingId: {
      // id is reassigned before each lookup, so at any break it names exactly the view found null.
      // Lookups run in this fixed order: if card_badge_view and content_card_view are both absent,
      // only card_badge_view is reported.
      id = R.id.card_badge_view;
      // The cast runs before the null check. Null passes any cast, so a missing view reaches the
      // check, but a present view of the wrong class throws ClassCastException right here and is
      // never reported by name.
      ImageView cardBadgeView = (ImageView) rootView.findViewById(id);
      if (cardBadgeView == null) {
        break missingId;
      }

      id = R.id.card_view_container;
      // Every remaining view follows the same pattern: assign id, look up and cast, then break on
      // null. Only the id and the target type change from step to step.
      FrameLayout cardViewContainer = (FrameLayout) rootView.findViewById(id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.content_card_view;
      RelativeLayout contentCardView = (RelativeLayout) rootView.findViewById(id);
      if (contentCardView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_results_date_text_view;
      // TextView cast, so an EditText or Button under this id passes, since both extend TextView.
      TextView profileMatchesMatchInfoResultsDateTextView = (TextView) rootView.findViewById(id);
      if (profileMatchesMatchInfoResultsDateTextView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_results_fade_view;
      // No cast here, as for the other plain View fields. Whatever view has this id is kept as a
      // View.
      View profileMatchesMatchInfoResultsFadeView = rootView.findViewById(id);
      if (profileMatchesMatchInfoResultsFadeView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_results_grid_view;
      // The cast targets the GridView imported from com.synedor.components.gridview, not
      // android.widget.GridView. A layout using the platform class under this id would fail the
      // cast.
      GridView profileMatchesMatchInfoResultsGridView = (GridView) rootView.findViewById(id);
      if (profileMatchesMatchInfoResultsGridView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_results_status_confirm_view;
      ImageView profileMatchesMatchInfoResultsStatusConfirmView = (ImageView) rootView.findViewById(id);
      if (profileMatchesMatchInfoResultsStatusConfirmView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_results_status_image_view;
      ImageView profileMatchesMatchInfoResultsStatusImageView = (ImageView) rootView.findViewById(id);
      if (profileMatchesMatchInfoResultsStatusImageView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_results_status_text_view;
      TextView profileMatchesMatchInfoResultsStatusTextView = (TextView) rootView.findViewById(id);
      if (profileMatchesMatchInfoResultsStatusTextView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_results_status_view;
      RelativeLayout profileMatchesMatchInfoResultsStatusView = (RelativeLayout) rootView.findViewById(id);
      if (profileMatchesMatchInfoResultsStatusView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_results_view;
      RelativeLayout profileMatchesMatchInfoResultsView = (RelativeLayout) rootView.findViewById(id);
      if (profileMatchesMatchInfoResultsView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_status_date_text_view;
      TextView profileMatchesMatchInfoStatusDateTextView = (TextView) rootView.findViewById(id);
      if (profileMatchesMatchInfoStatusDateTextView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_status_state_add_results_button_view;
      // Cast to ImageButton. A view that is an ImageView but not an ImageButton under this id
      // throws ClassCastException.
      ImageButton profileMatchesMatchInfoStatusStateAddResultsButtonView = (ImageButton) rootView.findViewById(id);
      if (profileMatchesMatchInfoStatusStateAddResultsButtonView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_status_state_add_results_view;
      // LinearLayout cast. The view under this id must be a LinearLayout or a subclass of it.
      LinearLayout profileMatchesMatchInfoStatusStateAddResultsView = (LinearLayout) rootView.findViewById(id);
      if (profileMatchesMatchInfoStatusStateAddResultsView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_status_state_buttons_view;
      LinearLayout profileMatchesMatchInfoStatusStateButtonsView = (LinearLayout) rootView.findViewById(id);
      if (profileMatchesMatchInfoStatusStateButtonsView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_status_state_chat_button;
      ImageButton profileMatchesMatchInfoStatusStateChatButton = (ImageButton) rootView.findViewById(id);
      if (profileMatchesMatchInfoStatusStateChatButton == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_status_state_container_view;
      LinearLayout profileMatchesMatchInfoStatusStateContainerView = (LinearLayout) rootView.findViewById(id);
      if (profileMatchesMatchInfoStatusStateContainerView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_status_state_court_info_view;
      LinearLayout profileMatchesMatchInfoStatusStateCourtInfoView = (LinearLayout) rootView.findViewById(id);
      if (profileMatchesMatchInfoStatusStateCourtInfoView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_status_state_court_subtitle_text_view;
      TextView profileMatchesMatchInfoStatusStateCourtSubtitleTextView = (TextView) rootView.findViewById(id);
      if (profileMatchesMatchInfoStatusStateCourtSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_status_state_court_title_text_view;
      TextView profileMatchesMatchInfoStatusStateCourtTitleTextView = (TextView) rootView.findViewById(id);
      if (profileMatchesMatchInfoStatusStateCourtTitleTextView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_status_state_image_view;
      ImageView profileMatchesMatchInfoStatusStateImageView = (ImageView) rootView.findViewById(id);
      if (profileMatchesMatchInfoStatusStateImageView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_status_state_join_button;
      ImageButton profileMatchesMatchInfoStatusStateJoinButton = (ImageButton) rootView.findViewById(id);
      if (profileMatchesMatchInfoStatusStateJoinButton == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_status_state_share_button;
      ImageButton profileMatchesMatchInfoStatusStateShareButton = (ImageButton) rootView.findViewById(id);
      if (profileMatchesMatchInfoStatusStateShareButton == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_status_state_text_view;
      TextView profileMatchesMatchInfoStatusStateTextView = (TextView) rootView.findViewById(id);
      if (profileMatchesMatchInfoStatusStateTextView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_status_state_view;
      LinearLayout profileMatchesMatchInfoStatusStateView = (LinearLayout) rootView.findViewById(id);
      if (profileMatchesMatchInfoStatusStateView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_status_subtitle_text_view;
      TextView profileMatchesMatchInfoStatusSubtitleTextView = (TextView) rootView.findViewById(id);
      if (profileMatchesMatchInfoStatusSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_status_title_text_view;
      TextView profileMatchesMatchInfoStatusTitleTextView = (TextView) rootView.findViewById(id);
      if (profileMatchesMatchInfoStatusTitleTextView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_status_title_view;
      LinearLayout profileMatchesMatchInfoStatusTitleView = (LinearLayout) rootView.findViewById(id);
      if (profileMatchesMatchInfoStatusTitleView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_status_view;
      RelativeLayout profileMatchesMatchInfoStatusView = (RelativeLayout) rootView.findViewById(id);
      if (profileMatchesMatchInfoStatusView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_info_view;
      RelativeLayout profileMatchesMatchInfoView = (RelativeLayout) rootView.findViewById(id);
      if (profileMatchesMatchInfoView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_players_view;
      LinearLayout profileMatchesMatchPlayersView = (LinearLayout) rootView.findViewById(id);
      if (profileMatchesMatchPlayersView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_a_group_image_view;
      // Team A lookups start here and run in the same order as the Team A fields. The block
      // further down repeats that order with team_b ids.
      ImageView profileMatchesMatchTeamAGroupImageView = (ImageView) rootView.findViewById(id);
      if (profileMatchesMatchTeamAGroupImageView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_a_group_player_view;
      // First of the six GardatorUserView casts. Each needs that class or a subclass in the
      // layout.
      GardatorUserView profileMatchesMatchTeamAGroupPlayerView = (GardatorUserView) rootView.findViewById(id);
      if (profileMatchesMatchTeamAGroupPlayerView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_a_group_view;
      RelativeLayout profileMatchesMatchTeamAGroupView = (RelativeLayout) rootView.findViewById(id);
      if (profileMatchesMatchTeamAGroupView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_a_guide_view;
      // Plain View lookup with no cast, so only a missing id can fail here.
      View profileMatchesMatchTeamAGuideView = rootView.findViewById(id);
      if (profileMatchesMatchTeamAGuideView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_a_left_add_player_image_view;
      ImageView profileMatchesMatchTeamALeftAddPlayerImageView = (ImageView) rootView.findViewById(id);
      if (profileMatchesMatchTeamALeftAddPlayerImageView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_a_left_player_level_text_view;
      TextView profileMatchesMatchTeamALeftPlayerLevelTextView = (TextView) rootView.findViewById(id);
      if (profileMatchesMatchTeamALeftPlayerLevelTextView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_a_left_player_name_text_view;
      TextView profileMatchesMatchTeamALeftPlayerNameTextView = (TextView) rootView.findViewById(id);
      if (profileMatchesMatchTeamALeftPlayerNameTextView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_a_left_player_view;
      GardatorUserView profileMatchesMatchTeamALeftPlayerView = (GardatorUserView) rootView.findViewById(id);
      if (profileMatchesMatchTeamALeftPlayerView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_a_players_view;
      RelativeLayout profileMatchesMatchTeamAPlayersView = (RelativeLayout) rootView.findViewById(id);
      if (profileMatchesMatchTeamAPlayersView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_a_right_add_player_image_view;
      ImageView profileMatchesMatchTeamARightAddPlayerImageView = (ImageView) rootView.findViewById(id);
      if (profileMatchesMatchTeamARightAddPlayerImageView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_a_right_player_level_text_view;
      TextView profileMatchesMatchTeamARightPlayerLevelTextView = (TextView) rootView.findViewById(id);
      if (profileMatchesMatchTeamARightPlayerLevelTextView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_a_right_player_name_text_view;
      TextView profileMatchesMatchTeamARightPlayerNameTextView = (TextView) rootView.findViewById(id);
      if (profileMatchesMatchTeamARightPlayerNameTextView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_a_right_player_view;
      GardatorUserView profileMatchesMatchTeamARightPlayerView = (GardatorUserView) rootView.findViewById(id);
      if (profileMatchesMatchTeamARightPlayerView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_a_view;
      RelativeLayout profileMatchesMatchTeamAView = (RelativeLayout) rootView.findViewById(id);
      if (profileMatchesMatchTeamAView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_b_group_image_view;
      ImageView profileMatchesMatchTeamBGroupImageView = (ImageView) rootView.findViewById(id);
      if (profileMatchesMatchTeamBGroupImageView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_b_group_player_view;
      GardatorUserView profileMatchesMatchTeamBGroupPlayerView = (GardatorUserView) rootView.findViewById(id);
      if (profileMatchesMatchTeamBGroupPlayerView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_b_group_view;
      RelativeLayout profileMatchesMatchTeamBGroupView = (RelativeLayout) rootView.findViewById(id);
      if (profileMatchesMatchTeamBGroupView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_b_guide_view;
      // Team B's guide view, also kept as a plain View without a cast.
      View profileMatchesMatchTeamBGuideView = rootView.findViewById(id);
      if (profileMatchesMatchTeamBGuideView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_b_left_add_player_image_view;
      ImageView profileMatchesMatchTeamBLeftAddPlayerImageView = (ImageView) rootView.findViewById(id);
      if (profileMatchesMatchTeamBLeftAddPlayerImageView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_b_left_player_level_text_view;
      TextView profileMatchesMatchTeamBLeftPlayerLevelTextView = (TextView) rootView.findViewById(id);
      if (profileMatchesMatchTeamBLeftPlayerLevelTextView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_b_left_player_name_text_view;
      TextView profileMatchesMatchTeamBLeftPlayerNameTextView = (TextView) rootView.findViewById(id);
      if (profileMatchesMatchTeamBLeftPlayerNameTextView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_b_left_player_view;
      GardatorUserView profileMatchesMatchTeamBLeftPlayerView = (GardatorUserView) rootView.findViewById(id);
      if (profileMatchesMatchTeamBLeftPlayerView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_b_players_view;
      RelativeLayout profileMatchesMatchTeamBPlayersView = (RelativeLayout) rootView.findViewById(id);
      if (profileMatchesMatchTeamBPlayersView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_b_right_add_player_image_view;
      ImageView profileMatchesMatchTeamBRightAddPlayerImageView = (ImageView) rootView.findViewById(id);
      if (profileMatchesMatchTeamBRightAddPlayerImageView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_b_right_player_level_text_view;
      TextView profileMatchesMatchTeamBRightPlayerLevelTextView = (TextView) rootView.findViewById(id);
      if (profileMatchesMatchTeamBRightPlayerLevelTextView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_b_right_player_name_text_view;
      TextView profileMatchesMatchTeamBRightPlayerNameTextView = (TextView) rootView.findViewById(id);
      if (profileMatchesMatchTeamBRightPlayerNameTextView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_b_right_player_view;
      GardatorUserView profileMatchesMatchTeamBRightPlayerView = (GardatorUserView) rootView.findViewById(id);
      if (profileMatchesMatchTeamBRightPlayerView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_b_view;
      RelativeLayout profileMatchesMatchTeamBView = (RelativeLayout) rootView.findViewById(id);
      if (profileMatchesMatchTeamBView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_team_separator_view;
      // Separator lookups are plain View as well, so any class under these ids is accepted.
      View profileMatchesMatchTeamSeparatorView = rootView.findViewById(id);
      if (profileMatchesMatchTeamSeparatorView == null) {
        break missingId;
      }

      id = R.id.profile_matches_match_vertical_separator_view;
      // This is the last lookup. When it succeeds, every required view is non-null and control
      // reaches the constructor call.
      View profileMatchesMatchVerticalSeparatorView = rootView.findViewById(id);
      if (profileMatchesMatchVerticalSeparatorView == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a RelativeLayout
      // throws ClassCastException only when every child was found. The arguments follow the
      // constructor's parameter order one for one.
      return new SocialProfileMatchesMatchCellBinding((RelativeLayout) rootView, cardBadgeView,
          cardViewContainer, contentCardView, profileMatchesMatchInfoResultsDateTextView,
          profileMatchesMatchInfoResultsFadeView, profileMatchesMatchInfoResultsGridView,
          profileMatchesMatchInfoResultsStatusConfirmView,
          profileMatchesMatchInfoResultsStatusImageView,
          profileMatchesMatchInfoResultsStatusTextView, profileMatchesMatchInfoResultsStatusView,
          profileMatchesMatchInfoResultsView, profileMatchesMatchInfoStatusDateTextView,
          profileMatchesMatchInfoStatusStateAddResultsButtonView,
          profileMatchesMatchInfoStatusStateAddResultsView,
          profileMatchesMatchInfoStatusStateButtonsView,
          profileMatchesMatchInfoStatusStateChatButton,
          profileMatchesMatchInfoStatusStateContainerView,
          profileMatchesMatchInfoStatusStateCourtInfoView,
          profileMatchesMatchInfoStatusStateCourtSubtitleTextView,
          profileMatchesMatchInfoStatusStateCourtTitleTextView,
          profileMatchesMatchInfoStatusStateImageView, profileMatchesMatchInfoStatusStateJoinButton,
          profileMatchesMatchInfoStatusStateShareButton, profileMatchesMatchInfoStatusStateTextView,
          profileMatchesMatchInfoStatusStateView, profileMatchesMatchInfoStatusSubtitleTextView,
          profileMatchesMatchInfoStatusTitleTextView, profileMatchesMatchInfoStatusTitleView,
          profileMatchesMatchInfoStatusView, profileMatchesMatchInfoView,
          profileMatchesMatchPlayersView, profileMatchesMatchTeamAGroupImageView,
          profileMatchesMatchTeamAGroupPlayerView, profileMatchesMatchTeamAGroupView,
          profileMatchesMatchTeamAGuideView, profileMatchesMatchTeamALeftAddPlayerImageView,
          profileMatchesMatchTeamALeftPlayerLevelTextView,
          profileMatchesMatchTeamALeftPlayerNameTextView, profileMatchesMatchTeamALeftPlayerView,
          profileMatchesMatchTeamAPlayersView, profileMatchesMatchTeamARightAddPlayerImageView,
          profileMatchesMatchTeamARightPlayerLevelTextView,
          profileMatchesMatchTeamARightPlayerNameTextView, profileMatchesMatchTeamARightPlayerView,
          profileMatchesMatchTeamAView, profileMatchesMatchTeamBGroupImageView,
          profileMatchesMatchTeamBGroupPlayerView, profileMatchesMatchTeamBGroupView,
          profileMatchesMatchTeamBGuideView, profileMatchesMatchTeamBLeftAddPlayerImageView,
          profileMatchesMatchTeamBLeftPlayerLevelTextView,
          profileMatchesMatchTeamBLeftPlayerNameTextView, profileMatchesMatchTeamBLeftPlayerView,
          profileMatchesMatchTeamBPlayersView, profileMatchesMatchTeamBRightAddPlayerImageView,
          profileMatchesMatchTeamBRightPlayerLevelTextView,
          profileMatchesMatchTeamBRightPlayerNameTextView, profileMatchesMatchTeamBRightPlayerView,
          profileMatchesMatchTeamBView, profileMatchesMatchTeamSeparatorView,
          profileMatchesMatchVerticalSeparatorView);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // string, so for a missing card_badge_view the name ends in id/card_badge_view and identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind and inflate are not forced to catch it. The
    // message joins the fixed prefix and the resource name with String.concat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
