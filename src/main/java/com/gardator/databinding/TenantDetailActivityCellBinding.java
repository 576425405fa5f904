/*
 * Binds the tenant_detail_activity_cell layout to 31 typed fields, so callers reach each child
 * view without their own findViewById calls. Both inflate overloads inflate the layout and pass
 * the result to bind. bind looks up each required id in a fixed order, stops at the first one it
 * cannot find, and throws a NullPointerException naming it. Only when every lookup succeeds does
 * bind call the private constructor, so a binding either holds all 31 views or is never created.
 * The fields are final and set once, and the root stays reachable through getRoot.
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

/**
 * Holds direct references into exactly one inflated copy of the layout, so each inflated cell
 * needs its own instance.
 */
public final class TenantDetailActivityCellBinding implements ViewBinding {
  /**
   * The top-level view of the cell, kept private and exposed through getRoot; bind fills it by
   * casting the view it receives to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, assigned once by the constructor and never null on a built
   * binding, because bind does not construct one while any lookup has returned null.
   */
  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final RelativeLayout contentCardView;

  @NonNull
  public final TextView tenantDetailActivityCellCouplePriceTextView;

  @NonNull
  public final LinearLayout tenantDetailActivityCellCouplePriceView;

  @NonNull
  public final TextView tenantDetailActivityCellDateTextView;

  @NonNull
  public final ImageView tenantDetailActivityCellDurationImageView;

  @NonNull
  public final TextView tenantDetailActivityCellDurationTextView;

  @NonNull
  public final TextView tenantDetailActivityCellFirstBulletTextView;

  @NonNull
  public final ImageView tenantDetailActivityCellGenderImageView;

  @NonNull
  public final TextView tenantDetailActivityCellGenderTextView;

  @NonNull
  public final RelativeLayout tenantDetailActivityCellInfoView;

  @NonNull
  public final ImageView tenantDetailActivityCellLevelImageView;

  @NonNull
  public final TextView tenantDetailActivityCellLevelTextView;

  @NonNull
  public final TextView tenantDetailActivityCellNameTextView;

  @NonNull
  public final LinearLayout tenantDetailActivityCellOrganizerLayout;

  @NonNull
  public final TextView tenantDetailActivityCellOrganizerTextView;

  @NonNull
  public final RelativeLayout tenantDetailActivityCellPendingStatusView;

  @NonNull
  public final TextView tenantDetailActivityCellPlayersCountPrefixTextView;

  @NonNull
  public final TextView tenantDetailActivityCellPlayersCountTextView;

  @NonNull
  public final LinearLayout tenantDetailActivityCellPlayersView;

  /**
   * Typed as plain View, so the layout may put any View subclass at this id; callers get only View
   * methods such as setVisibility without a cast.
   */
  @NonNull
  public final View tenantDetailActivityCellRestrictionsSpaceView;

  @NonNull
  public final LinearLayout tenantDetailActivityCellRestrictionsView;

  @NonNull
  public final TextView tenantDetailActivityCellSecondBulletTextView;

  @NonNull
  public final TextView tenantDetailActivityCellSinglePriceTextView;

  @NonNull
  public final LinearLayout tenantDetailActivityCellSinglePriceView;

  /**
   * Also a plain View, so bind accepts any class at this id. The TextView, ImageView and layout
   * fields instead need the matching class at their ids.
   */
  @NonNull
  public final View tenantDetailActivityCellStatusBackgroundView;

  @NonNull
  public final ImageView tenantDetailActivityCellStatusImageView;

  @NonNull
  public final TextView tenantDetailActivityCellStatusTextView;

  @NonNull
  public final LinearLayout tenantDetailActivityCellStatusView;

  @NonNull
  public final ImageView tenantDetailActivityCellTypeImageView;

  @NonNull
  public final View tenantDetailActivityCellTypeSeparatorView;

  private TenantDetailActivityCellBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull RelativeLayout contentCardView,
      @NonNull TextView tenantDetailActivityCellCouplePriceTextView,
      @NonNull LinearLayout tenantDetailActivityCellCouplePriceView,
      @NonNull TextView tenantDetailActivityCellDateTextView,
      @NonNull ImageView tenantDetailActivityCellDurationImageView,
      @NonNull TextView tenantDetailActivityCellDurationTextView,
      @NonNull TextView tenantDetailActivityCellFirstBulletTextView,
      @NonNull ImageView tenantDetailActivityCellGenderImageView,
      @NonNull TextView tenantDetailActivityCellGenderTextView,
      @NonNull RelativeLayout tenantDetailActivityCellInfoView,
      @NonNull ImageView tenantDetailActivityCellLevelImageView,
      @NonNull TextView tenantDetailActivityCellLevelTextView,
      @NonNull TextView tenantDetailActivityCellNameTextView,
      @NonNull LinearLayout tenantDetailActivityCellOrganizerLayout,
      @NonNull TextView tenantDetailActivityCellOrganizerTextView,
      @NonNull RelativeLayout tenantDetailActivityCellPendingStatusView,
      @NonNull TextView tenantDetailActivityCellPlayersCountPrefixTextView,
      @NonNull TextView tenantDetailActivityCellPlayersCountTextView,
      @NonNull LinearLayout tenantDetailActivityCellPlayersView,
      @NonNull View tenantDetailActivityCellRestrictionsSpaceView,
      @NonNull LinearLayout tenantDetailActivityCellRestrictionsView,
      @NonNull TextView tenantDetailActivityCellSecondBulletTextView,
      @NonNull TextView tenantDetailActivityCellSinglePriceTextView,
      @NonNull LinearLayout tenantDetailActivityCellSinglePriceView,
      @NonNull View tenantDetailActivityCellStatusBackgroundView,
      @NonNull ImageView tenantDetailActivityCellStatusImageView,
      @NonNull TextView tenantDetailActivityCellStatusTextView,
      @NonNull LinearLayout tenantDetailActivityCellStatusView,
      @NonNull ImageView tenantDetailActivityCellTypeImageView,
      @NonNull View tenantDetailActivityCellTypeSeparatorView) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.contentCardView = contentCardView;
    this.tenantDetailActivityCellCouplePriceTextView = tenantDetailActivityCellCouplePriceTextView;
    this.tenantDetailActivityCellCouplePriceView = tenantDetailActivityCellCouplePriceView;
    this.tenantDetailActivityCellDateTextView = tenantDetailActivityCellDateTextView;
    this.tenantDetailActivityCellDurationImageView = tenantDetailActivityCellDurationImageView;
    this.tenantDetailActivityCellDurationTextView = tenantDetailActivityCellDurationTextView;
    this.tenantDetailActivityCellFirstBulletTextView = tenantDetailActivityCellFirstBulletTextView;
    this.tenantDetailActivityCellGenderImageView = tenantDetailActivityCellGenderImageView;
    this.tenantDetailActivityCellGenderTextView = tenantDetailActivityCellGenderTextView;
    this.tenantDetailActivityCellInfoView = tenantDetailActivityCellInfoView;
    this.tenantDetailActivityCellLevelImageView = tenantDetailActivityCellLevelImageView;
    this.tenantDetailActivityCellLevelTextView = tenantDetailActivityCellLevelTextView;
    this.tenantDetailActivityCellNameTextView = tenantDetailActivityCellNameTextView;
    this.tenantDetailActivityCellOrganizerLayout = tenantDetailActivityCellOrganizerLayout;
    this.tenantDetailActivityCellOrganizerTextView = tenantDetailActivityCellOrganizerTextView;
    this.tenantDetailActivityCellPendingStatusView = tenantDetailActivityCellPendingStatusView;
    this.tenantDetailActivityCellPlayersCountPrefixTextView = tenantDetailActivityCellPlayersCountPrefixTextView;
    this.tenantDetailActivityCellPlayersCountTextView = tenantDetailActivityCellPlayersCountTextView;
    this.tenantDetailActivityCellPlayersView = tenantDetailActivityCellPlayersView;
    this.tenantDetailActivityCellRestrictionsSpaceView = tenantDetailActivityCellRestrictionsSpaceView;
    this.tenantDetailActivityCellRestrictionsView = tenantDetailActivityCellRestrictionsView;
    this.tenantDetailActivityCellSecondBulletTextView = tenantDetailActivityCellSecondBulletTextView;
    this.tenantDetailActivityCellSinglePriceTextView = tenantDetailActivityCellSinglePriceTextView;
    this.tenantDetailActivityCellSinglePriceView = tenantDetailActivityCellSinglePriceView;
    this.tenantDetailActivityCellStatusBackgroundView = tenantDetailActivityCellStatusBackgroundView;
    this.tenantDetailActivityCellStatusImageView = tenantDetailActivityCellStatusImageView;
    this.tenantDetailActivityCellStatusTextView = tenantDetailActivityCellStatusTextView;
    this.tenantDetailActivityCellStatusView = tenantDetailActivityCellStatusView;
    this.tenantDetailActivityCellTypeImageView = tenantDetailActivityCellTypeImageView;
    this.tenantDetailActivityCellTypeSeparatorView = tenantDetailActivityCellTypeSeparatorView;
  }

  /**
   * Returns the same object bind received, cast to RelativeLayout, so the return type is narrower
   * than the View that the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the inflater has no container to build LayoutParams for the
   * root; the layout_ attributes on the root element are dropped, and the root is left unattached.
   */
  @NonNull
  public static TenantDetailActivityCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailActivityCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build LayoutParams of the
    // parent's type from the root's layout_ attributes. It also makes inflate return the new root
    // rather than parent, and the new root is the view bind needs.
    View root = inflater.inflate(R.layout.tenant_detail_activity_cell, parent, false);
    // The new root is attached by hand after inflation. A true flag with a null parent fails at
    // addView with a NullPointerException, so attachToParent may be true only when parent is
    // given.
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated view goes through the same checks as any other view, so a layout edited
    // to drop or rename one of these ids fails here as soon as it is inflated.
    return bind(root);
  }

  /**
   * Accepts any already inflated view of this layout, not only one from inflate. rootView must be
   * a RelativeLayout; if it is another ViewGroup, every lookup can still succeed and the cast in
   * the return statement then throws a ClassCastException.
   */
  @NonNull
  public static TenantDetailActivityCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The label lets one failed check skip every remaining lookup at once. The locals declared
    // inside go out of scope at the break, which costs nothing because the failure path needs only
    // id.
    missingId: {
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when rootView is not a ViewGroup; in that case this first check
      // fails and the message names card_view_container.
      id = R.id.card_view_container;
      // The lookup is generic and unchecked, so a view of another class at this id shows up only
      // at this assignment, as a ClassCastException rather than the missing-view message.
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      // Checks run in this order and stop at the first null. If content_card_view and
      // tenant_detail_activity_cell_status_view are both missing, the message names
      // content_card_view, which is checked second, while the status view is checked 29th; the
      // status view is reported only once content_card_view is present.
      id = R.id.content_card_view;
      RelativeLayout contentCardView = ViewBindings.findChildViewById(rootView, id);
      if (contentCardView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_couple_price_text_view;
      TextView tenantDetailActivityCellCouplePriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellCouplePriceTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_couple_price_view;
      LinearLayout tenantDetailActivityCellCouplePriceView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellCouplePriceView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_date_text_view;
      TextView tenantDetailActivityCellDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellDateTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_duration_image_view;
      ImageView tenantDetailActivityCellDurationImageView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellDurationImageView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_duration_text_view;
      TextView tenantDetailActivityCellDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellDurationTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_first_bullet_text_view;
      TextView tenantDetailActivityCellFirstBulletTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellFirstBulletTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_gender_image_view;
      ImageView tenantDetailActivityCellGenderImageView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellGenderImageView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_gender_text_view;
      TextView tenantDetailActivityCellGenderTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellGenderTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_info_view;
      RelativeLayout tenantDetailActivityCellInfoView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellInfoView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_level_image_view;
      ImageView tenantDetailActivityCellLevelImageView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellLevelImageView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_level_text_view;
      TextView tenantDetailActivityCellLevelTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellLevelTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_name_text_view;
      TextView tenantDetailActivityCellNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellNameTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_organizer_layout;
      LinearLayout tenantDetailActivityCellOrganizerLayout = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellOrganizerLayout == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_organizer_text_view;
      TextView tenantDetailActivityCellOrganizerTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellOrganizerTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_pending_status_view;
      RelativeLayout tenantDetailActivityCellPendingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellPendingStatusView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_players_count_prefix_text_view;
      TextView tenantDetailActivityCellPlayersCountPrefixTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellPlayersCountPrefixTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_players_count_text_view;
      TextView tenantDetailActivityCellPlayersCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellPlayersCountTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_players_view;
      LinearLayout tenantDetailActivityCellPlayersView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellPlayersView == null) {
        break missingId;
      }

      // Because only View is requested, a view of any class at this id passes; for this entry only
      // a missing id stops bind.
      id = R.id.tenant_detail_activity_cell_restrictions_space_view;
      View tenantDetailActivityCellRestrictionsSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellRestrictionsSpaceView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_restrictions_view;
      LinearLayout tenantDetailActivityCellRestrictionsView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellRestrictionsView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_second_bullet_text_view;
      TextView tenantDetailActivityCellSecondBulletTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellSecondBulletTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_single_price_text_view;
      TextView tenantDetailActivityCellSinglePriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellSinglePriceTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_single_price_view;
      LinearLayout tenantDetailActivityCellSinglePriceView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellSinglePriceView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_status_background_view;
      View tenantDetailActivityCellStatusBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellStatusBackgroundView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_status_image_view;
      ImageView tenantDetailActivityCellStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellStatusImageView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_status_text_view;
      TextView tenantDetailActivityCellStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellStatusTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_status_view;
      LinearLayout tenantDetailActivityCellStatusView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellStatusView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_cell_type_image_view;
      ImageView tenantDetailActivityCellTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellTypeImageView == null) {
        break missingId;
      }

      // Last of the 31 checks; reaching the return below means every argument passed to the
      // constructor is non-null.
      id = R.id.tenant_detail_activity_cell_type_separator_view;
      View tenantDetailActivityCellTypeSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityCellTypeSeparatorView == null) {
        break missingId;
      }

      // The cast is the only check on the class of rootView itself, and it runs after all lookups,
      // so a wrong root class surfaces only when every child was found.
      return new TenantDetailActivityCellBinding((RelativeLayout) rootView, cardViewContainer,
          contentCardView, tenantDetailActivityCellCouplePriceTextView,
          tenantDetailActivityCellCouplePriceView, tenantDetailActivityCellDateTextView,
          tenantDetailActivityCellDurationImageView, tenantDetailActivityCellDurationTextView,
          tenantDetailActivityCellFirstBulletTextView, tenantDetailActivityCellGenderImageView,
          tenantDetailActivityCellGenderTextView, tenantDetailActivityCellInfoView,
          tenantDetailActivityCellLevelImageView, tenantDetailActivityCellLevelTextView,
          tenantDetailActivityCellNameTextView, tenantDetailActivityCellOrganizerLayout,
          tenantDetailActivityCellOrganizerTextView, tenantDetailActivityCellPendingStatusView,
          tenantDetailActivityCellPlayersCountPrefixTextView,
          tenantDetailActivityCellPlayersCountTextView, tenantDetailActivityCellPlayersView,
          tenantDetailActivityCellRestrictionsSpaceView, tenantDetailActivityCellRestrictionsView,
          tenantDetailActivityCellSecondBulletTextView, tenantDetailActivityCellSinglePriceTextView,
          tenantDetailActivityCellSinglePriceView, tenantDetailActivityCellStatusBackgroundView,
          tenantDetailActivityCellStatusImageView, tenantDetailActivityCellStatusTextView,
          tenantDetailActivityCellStatusView, tenantDetailActivityCellTypeImageView,
          tenantDetailActivityCellTypeSeparatorView);
    }
    // Reached only through a break. getResourceName turns the id into its full name, so the
    // message reads, for example, "Missing required view with ID:
    // com.gardator:id/content_card_view".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly filled binding; the
    // exception is a NullPointerException carrying the resource name, not a failed dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
