/*
 * Binds the views of one inflated match list cell layout to typed final fields, so callers can
 * reach them without repeated lookups. The static inflate methods inflate the layout and pass its
 * root to bind. bind looks up each required child by id in a fixed order and stops at the first
 * absent one, throwing with that id's resource name. When every child is found, it hands them all
 * to the private constructor. The root itself must be a RelativeLayout and is cast rather than
 * looked up.
 */
package com.gardator.modules.match.databinding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.synedor.components.loading.GardatorLoadingView;

/**
 * Implements ViewBinding, whose one required method is getRoot; every public field is final and is
 * set once in the constructor.
 */
public final class MatchPublicListCellBinding implements ViewBinding {
  /**
   * Same object as matchPublicListCellParentView: bind casts the single root view and passes it as
   * both the root and that field, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final RelativeLayout contentCardView;

  @NonNull
  public final ImageView matchCellCommunityIcon;

  @NonNull
  public final ImageView matchCellGardatorIcon;

  @NonNull
  public final RelativeLayout matchPublicListCellBodyView;

  @NonNull
  public final ImageView matchPublicListCellCourtConfirmationSuccessImageView;

  @NonNull
  public final TextView matchPublicListCellCourtConfirmationSuccessTextView;

  /**
   * Typed as the ConstraintLayout Guideline, so bind rejects a view of another class at this id
   * with a ClassCastException rather than binding it.
   */
  @NonNull
  public final Guideline matchPublicListCellCourtGuide;

  @NonNull
  public final TextView matchPublicListCellCourtSubtitleLabel;

  @NonNull
  public final TextView matchPublicListCellCourtTitleLabel;

  @NonNull
  public final ConstraintLayout matchPublicListCellCourtView;

  @NonNull
  public final TextView matchPublicListCellDurationTextView;

  /**
   * Held as a plain View, so only View methods such as visibility or background are reachable
   * through this field without a cast.
   */
  @NonNull
  public final View matchPublicListCellFooterSeparatorView;

  @NonNull
  public final RelativeLayout matchPublicListCellFooterView;

  @NonNull
  public final TextView matchPublicListCellGenderTextView;

  @NonNull
  public final View matchPublicListCellGoldenMatchBackgroundView;

  @NonNull
  public final FrameLayout matchPublicListCellHeaderCourtConfirmationView;

  @NonNull
  public final LinearLayout matchPublicListCellHeaderView;

  @NonNull
  public final TextView matchPublicListCellLevelRestrictionTextView;

  @NonNull
  public final TextView matchPublicListCellLevelRestrictionTitle;

  @NonNull
  public final LinearLayout matchPublicListCellLevelRestrictionView;

  /**
   * A custom loading view class; bind matches it by class at the same cast point as the platform
   * widgets.
   */
  @NonNull
  public final GardatorLoadingView matchPublicListCellLoadingView;

  @NonNull
  public final TextView matchPublicListCellLocationTextView;

  /**
   * Not a child of the root: bind fills it with the root view itself, so changes made through this
   * field also change what getRoot returns.
   */
  @NonNull
  public final RelativeLayout matchPublicListCellParentView;

  @NonNull
  public final ImageView matchPublicListCellPriceDescriptionImageView;

  @NonNull
  public final TextView matchPublicListCellPriceDescriptionTextView;

  @NonNull
  public final TextView matchPublicListCellPriceTextView;

  @NonNull
  public final LinearLayout matchPublicListCellPriceView;

  /**
   * Held as a plain View, like the golden match background, so any view class found at its id is
   * accepted.
   */
  @NonNull
  public final View matchPublicListCellStatusBackgroundView;

  @NonNull
  public final ImageView matchPublicListCellStatusImageView;

  @NonNull
  public final TextView matchPublicListCellStatusTextView;

  @NonNull
  public final RelativeLayout matchPublicListCellStatusView;

  @NonNull
  public final ImageView matchPublicListCellTeamAImageView;

  @NonNull
  public final RelativeLayout matchPublicListCellTeamAImageViewGroup;

  @NonNull
  public final TextView matchPublicListCellTeamANameLabel;

  @NonNull
  public final RelativeLayout matchPublicListCellTeamAViewGroup;

  @NonNull
  public final ImageView matchPublicListCellTeamBImageView;

  @NonNull
  public final RelativeLayout matchPublicListCellTeamBImageViewGroup;

  @NonNull
  public final TextView matchPublicListCellTeamBNameLabel;

  @NonNull
  public final RelativeLayout matchPublicListCellTeamBViewGroup;

  /**
   * Held as a plain View, so only View methods are reachable through this field.
   */
  @NonNull
  public final View matchPublicListCellTeamVersusTextView;

  @NonNull
  public final TextView matchPublicListCellTimeTextView;

  /**
   * Found by the id of the same name and held as a RelativeLayout; bind requires it like every
   * other child.
   */
  @NonNull
  public final RelativeLayout wdkjfhlskdfh;

  /**
   * Private, so instances come only from bind, which passes each argument after a non-null lookup.
   * The argument order must match the call in bind exactly, because many neighbouring parameters
   * share a type and a swap would still compile.
   */
  private MatchPublicListCellBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull RelativeLayout contentCardView,
      @NonNull ImageView matchCellCommunityIcon, @NonNull ImageView matchCellGardatorIcon,
      @NonNull RelativeLayout matchPublicListCellBodyView,
      @NonNull ImageView matchPublicListCellCourtConfirmationSuccessImageView,
      @NonNull TextView matchPublicListCellCourtConfirmationSuccessTextView,
      @NonNull Guideline matchPublicListCellCourtGuide,
      @NonNull TextView matchPublicListCellCourtSubtitleLabel,
      @NonNull TextView matchPublicListCellCourtTitleLabel,
      @NonNull ConstraintLayout matchPublicListCellCourtView,
      @NonNull TextView matchPublicListCellDurationTextView,
      @NonNull View matchPublicListCellFooterSeparatorView,
      @NonNull RelativeLayout matchPublicListCellFooterView,
      @NonNull TextView matchPublicListCellGenderTextView,
      @NonNull View matchPublicListCellGoldenMatchBackgroundView,
      @NonNull FrameLayout matchPublicListCellHeaderCourtConfirmationView,
      @NonNull LinearLayout matchPublicListCellHeaderView,
      @NonNull TextView matchPublicListCellLevelRestrictionTextView,
      @NonNull TextView matchPublicListCellLevelRestrictionTitle,
      @NonNull LinearLayout matchPublicListCellLevelRestrictionView,
      @NonNull GardatorLoadingView matchPublicListCellLoadingView,
      @NonNull TextView matchPublicListCellLocationTextView,
      @NonNull RelativeLayout matchPublicListCellParentView,
      @NonNull ImageView matchPublicListCellPriceDescriptionImageView,
      @NonNull TextView matchPublicListCellPriceDescriptionTextView,
      @NonNull TextView matchPublicListCellPriceTextView,
      @NonNull LinearLayout matchPublicListCellPriceView,
      @NonNull View matchPublicListCellStatusBackgroundView,
      @NonNull ImageView matchPublicListCellStatusImageView,
      @NonNull TextView matchPublicListCellStatusTextView,
      @NonNull RelativeLayout matchPublicListCellStatusView,
      @NonNull ImageView matchPublicListCellTeamAImageView,
      @NonNull RelativeLayout matchPublicListCellTeamAImageViewGroup,
      @NonNull TextView matchPublicListCellTeamANameLabel,
      @NonNull RelativeLayout matchPublicListCellTeamAViewGroup,
      @NonNull ImageView matchPublicListCellTeamBImageView,
      @NonNull RelativeLayout matchPublicListCellTeamBImageViewGroup,
      @NonNull TextView matchPublicListCellTeamBNameLabel,
      @NonNull RelativeLayout matchPublicListCellTeamBViewGroup,
      @NonNull View matchPublicListCellTeamVersusTextView,
      @NonNull TextView matchPublicListCellTimeTextView,
      @NonNull RelativeLayout wdkjfhlskdfh) {
    // Plain assignments with no checks; nulls are already excluded by bind before this runs.
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.contentCardView = contentCardView;
    this.matchCellCommunityIcon = matchCellCommunityIcon;
    this.matchCellGardatorIcon = matchCellGardatorIcon;
    this.matchPublicListCellBodyView = matchPublicListCellBodyView;
    this.matchPublicListCellCourtConfirmationSuccessImageView = matchPublicListCellCourtConfirmationSuccessImageView;
    this.matchPublicListCellCourtConfirmationSuccessTextView = matchPublicListCellCourtConfirmationSuccessTextView;
    this.matchPublicListCellCourtGuide = matchPublicListCellCourtGuide;
    this.matchPublicListCellCourtSubtitleLabel = matchPublicListCellCourtSubtitleLabel;
    this.matchPublicListCellCourtTitleLabel = matchPublicListCellCourtTitleLabel;
    this.matchPublicListCellCourtView = matchPublicListCellCourtView;
    this.matchPublicListCellDurationTextView = matchPublicListCellDurationTextView;
    this.matchPublicListCellFooterSeparatorView = matchPublicListCellFooterSeparatorView;
    this.matchPublicListCellFooterView = matchPublicListCellFooterView;
    this.matchPublicListCellGenderTextView = matchPublicListCellGenderTextView;
    this.matchPublicListCellGoldenMatchBackgroundView = matchPublicListCellGoldenMatchBackgroundView;
    this.matchPublicListCellHeaderCourtConfirmationView = matchPublicListCellHeaderCourtConfirmationView;
    this.matchPublicListCellHeaderView = matchPublicListCellHeaderView;
    this.matchPublicListCellLevelRestrictionTextView = matchPublicListCellLevelRestrictionTextView;
    this.matchPublicListCellLevelRestrictionTitle = matchPublicListCellLevelRestrictionTitle;
    this.matchPublicListCellLevelRestrictionView = matchPublicListCellLevelRestrictionView;
    this.matchPublicListCellLoadingView = matchPublicListCellLoadingView;
    this.matchPublicListCellLocationTextView = matchPublicListCellLocationTextView;
    this.matchPublicListCellParentView = matchPublicListCellParentView;
    this.matchPublicListCellPriceDescriptionImageView = matchPublicListCellPriceDescriptionImageView;
    this.matchPublicListCellPriceDescriptionTextView = matchPublicListCellPriceDescriptionTextView;
    this.matchPublicListCellPriceTextView = matchPublicListCellPriceTextView;
    this.matchPublicListCellPriceView = matchPublicListCellPriceView;
    this.matchPublicListCellStatusBackgroundView = matchPublicListCellStatusBackgroundView;
    this.matchPublicListCellStatusImageView = matchPublicListCellStatusImageView;
    this.matchPublicListCellStatusTextView = matchPublicListCellStatusTextView;
    this.matchPublicListCellStatusView = matchPublicListCellStatusView;
    this.matchPublicListCellTeamAImageView = matchPublicListCellTeamAImageView;
    this.matchPublicListCellTeamAImageViewGroup = matchPublicListCellTeamAImageViewGroup;
    this.matchPublicListCellTeamANameLabel = matchPublicListCellTeamANameLabel;
    this.matchPublicListCellTeamAViewGroup = matchPublicListCellTeamAViewGroup;
    this.matchPublicListCellTeamBImageView = matchPublicListCellTeamBImageView;
    this.matchPublicListCellTeamBImageViewGroup = matchPublicListCellTeamBImageViewGroup;
    this.matchPublicListCellTeamBNameLabel = matchPublicListCellTeamBNameLabel;
    this.matchPublicListCellTeamBViewGroup = matchPublicListCellTeamBViewGroup;
    this.matchPublicListCellTeamVersusTextView = matchPublicListCellTeamVersusTextView;
    this.matchPublicListCellTimeTextView = matchPublicListCellTimeTextView;
    this.wdkjfhlskdfh = wdkjfhlskdfh;
  }

  /**
   * Returns the outermost layout view, the one to add to a container; it is the same object for
   * the life of the binding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater cannot turn the root's layout attributes into layout
   * parameters for any container; use the three-argument form when the parent is known.
   */
  @NonNull
  public static MatchPublicListCellBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent is acceptable here only because attachToParent is false, so addView is never
    // reached.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; when
   * false, parent may be null and is only consulted while inflating.
   */
  @NonNull
  public static MatchPublicListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout parameters suited
    // to the parent's type from the root's layout attributes, without adding the view yet.
    View root = inflater.inflate(R.layout.match_public_list_cell, parent, false);
    // Attaching by hand keeps the value returned above as the cell root itself. Had true been
    // passed to inflate, the inflater would return the parent instead, and bind would search for
    // children from the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached to parent at this point when attachToParent is true, so it
    // stays attached even if bind then throws for a missing child.
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this cell layout and returns a binding without inflating
   * anything. Lookups run in the fixed order below, and the first absent id ends the search, so
   * only one missing view is reported per call. For example, if both the status view and the time
   * text view were absent, the status view id is the one named, because it is checked first.
   */
  @NonNull
  public static MatchPublicListCellBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error below.
    int id;
    // The labeled block lets every failed lookup jump to the shared error path after it. The
    // success return sits inside the block, so control leaves the block without returning only
    // through a break.
    missingId: {
      // id is reassigned before each lookup, so at any break it still holds the id that was just
      // searched for.
      id = R.id.card_view_container;
      // The generic lookup result is cast to the variable's declared class at this assignment, so
      // a view with the right id but another class raises ClassCastException here instead of the
      // missing-view error. The search covers the root's descendants, not the root itself.
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      // Absence is the only condition checked; a found view is bound whatever its visibility or
      // state.
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.content_card_view;
      RelativeLayout contentCardView = ViewBindings.findChildViewById(rootView, id);
      if (contentCardView == null) {
        break missingId;
      }

      id = R.id.match_cell_community_icon;
      ImageView matchCellCommunityIcon = ViewBindings.findChildViewById(rootView, id);
      if (matchCellCommunityIcon == null) {
        break missingId;
      }

      id = R.id.match_cell_gardator_icon;
      ImageView matchCellGardatorIcon = ViewBindings.findChildViewById(rootView, id);
      if (matchCellGardatorIcon == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_body_view;
      RelativeLayout matchPublicListCellBodyView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellBodyView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_court_confirmation_success_image_view;
      ImageView matchPublicListCellCourtConfirmationSuccessImageView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellCourtConfirmationSuccessImageView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_court_confirmation_success_text_view;
      TextView matchPublicListCellCourtConfirmationSuccessTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellCourtConfirmationSuccessTextView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_court_guide;
      // The guideline is required like any other child, so a layout without it fails here even
      // though it draws nothing.
      Guideline matchPublicListCellCourtGuide = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellCourtGuide == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_court_subtitle_label;
      TextView matchPublicListCellCourtSubtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellCourtSubtitleLabel == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_court_title_label;
      TextView matchPublicListCellCourtTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellCourtTitleLabel == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_court_view;
      ConstraintLayout matchPublicListCellCourtView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellCourtView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_duration_text_view;
      TextView matchPublicListCellDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellDurationTextView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_footer_separator_view;
      // Declared as View, as are the golden match and status backgrounds, so this lookup can fail
      // only on absence, never on class.
      View matchPublicListCellFooterSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellFooterSeparatorView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_footer_view;
      RelativeLayout matchPublicListCellFooterView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellFooterView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_gender_text_view;
      TextView matchPublicListCellGenderTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellGenderTextView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_golden_match_background_view;
      View matchPublicListCellGoldenMatchBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellGoldenMatchBackgroundView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_header_court_confirmation_view;
      FrameLayout matchPublicListCellHeaderCourtConfirmationView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellHeaderCourtConfirmationView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_header_view;
      LinearLayout matchPublicListCellHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellHeaderView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_level_restriction_text_view;
      TextView matchPublicListCellLevelRestrictionTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellLevelRestrictionTextView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_level_restriction_title;
      TextView matchPublicListCellLevelRestrictionTitle = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellLevelRestrictionTitle == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_level_restriction_view;
      LinearLayout matchPublicListCellLevelRestrictionView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellLevelRestrictionView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_loading_view;
      GardatorLoadingView matchPublicListCellLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellLoadingView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_location_text_view;
      TextView matchPublicListCellLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellLocationTextView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the child lookup does not match the
      // root view itself. This throws ClassCastException when the root is not a RelativeLayout,
      // which the constructor and getRoot also require.
      RelativeLayout matchPublicListCellParentView = (RelativeLayout) rootView;

      id = R.id.match_public_list_cell_price_description_image_view;
      ImageView matchPublicListCellPriceDescriptionImageView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellPriceDescriptionImageView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_price_description_text_view;
      TextView matchPublicListCellPriceDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellPriceDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_price_text_view;
      TextView matchPublicListCellPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellPriceTextView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_price_view;
      LinearLayout matchPublicListCellPriceView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellPriceView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_status_background_view;
      View matchPublicListCellStatusBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellStatusBackgroundView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_status_image_view;
      ImageView matchPublicListCellStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellStatusImageView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_status_text_view;
      TextView matchPublicListCellStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellStatusTextView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_status_view;
      RelativeLayout matchPublicListCellStatusView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellStatusView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_team_a_image_view;
      ImageView matchPublicListCellTeamAImageView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellTeamAImageView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_team_a_image_view_group;
      RelativeLayout matchPublicListCellTeamAImageViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellTeamAImageViewGroup == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_team_a_name_label;
      TextView matchPublicListCellTeamANameLabel = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellTeamANameLabel == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_team_a_view_group;
      RelativeLayout matchPublicListCellTeamAViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellTeamAViewGroup == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_team_b_image_view;
      ImageView matchPublicListCellTeamBImageView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellTeamBImageView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_team_b_image_view_group;
      RelativeLayout matchPublicListCellTeamBImageViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellTeamBImageViewGroup == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_team_b_name_label;
      TextView matchPublicListCellTeamBNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellTeamBNameLabel == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_team_b_view_group;
      RelativeLayout matchPublicListCellTeamBViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellTeamBViewGroup == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_team_versus_text_view;
      // Declared as View, so any view class found at this id is accepted and no cast can fail for
      // it.
      View matchPublicListCellTeamVersusTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellTeamVersusTextView == null) {
        break missingId;
      }

      id = R.id.match_public_list_cell_time_text_view;
      TextView matchPublicListCellTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListCellTimeTextView == null) {
        break missingId;
      }

      // Last required child; control reaches the constructor call only after this lookup succeeds.
      id = R.id.wdkjfhlskdfh;
      RelativeLayout wdkjfhlskdfh = ViewBindings.findChildViewById(rootView, id);
      if (wdkjfhlskdfh == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every argument is non-null. The root is cast
      // again here and passed alongside matchPublicListCellParentView, which is the same object.
      return new MatchPublicListCellBinding((RelativeLayout) rootView, cardViewContainer,
          contentCardView, matchCellCommunityIcon, matchCellGardatorIcon,
          matchPublicListCellBodyView, matchPublicListCellCourtConfirmationSuccessImageView,
          matchPublicListCellCourtConfirmationSuccessTextView, matchPublicListCellCourtGuide,
          matchPublicListCellCourtSubtitleLabel, matchPublicListCellCourtTitleLabel,
          matchPublicListCellCourtView, matchPublicListCellDurationTextView,
          matchPublicListCellFooterSeparatorView, matchPublicListCellFooterView,
          matchPublicListCellGenderTextView, matchPublicListCellGoldenMatchBackgroundView,
          matchPublicListCellHeaderCourtConfirmationView, matchPublicListCellHeaderView,
          matchPublicListCellLevelRestrictionTextView, matchPublicListCellLevelRestrictionTitle,
          matchPublicListCellLevelRestrictionView, matchPublicListCellLoadingView,
          matchPublicListCellLocationTextView, matchPublicListCellParentView,
          matchPublicListCellPriceDescriptionImageView,
          matchPublicListCellPriceDescriptionTextView, matchPublicListCellPriceTextView,
          matchPublicListCellPriceView, matchPublicListCellStatusBackgroundView,
          matchPublicListCellStatusImageView, matchPublicListCellStatusTextView,
          matchPublicListCellStatusView, matchPublicListCellTeamAImageView,
          matchPublicListCellTeamAImageViewGroup, matchPublicListCellTeamANameLabel,
          matchPublicListCellTeamAViewGroup, matchPublicListCellTeamBImageView,
          matchPublicListCellTeamBImageViewGroup, matchPublicListCellTeamBNameLabel,
          matchPublicListCellTeamBViewGroup, matchPublicListCellTeamVersusTextView,
          matchPublicListCellTimeTextView, wdkjfhlskdfh);
    }
    // Reached only by a break, with id holding the lookup that failed. getResourceName returns the
    // full name in package:type/entry form, for example ending in
    // id/match_public_list_cell_time_text_view. It throws Resources.NotFoundException itself if
    // the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // bind and both inflate methods either return a binding with every view present or throw. A
    // caller therefore never holds a partly bound cell, and the message carries the resource name
    // resolved above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
