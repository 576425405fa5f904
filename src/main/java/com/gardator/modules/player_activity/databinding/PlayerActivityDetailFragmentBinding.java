/*
 * Holds typed references to 46 views of the activity detail screen under a FrameLayout root, built
 * in one pass so screen code reads fields instead of searching the tree. inflate creates the
 * layout, optionally attaches it, then defers to bind. bind looks up every required child in the
 * alphabetical order of its ID name. Only a complete set produces an instance. The first absent
 * ID, in that order, ends binding with a NullPointerException whose message carries the resource
 * name.
 */
package com.gardator.modules.player_activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardator.modules.player_activity.R;
import com.synedor.components.user.GardatorUserView;

/**
 * The player activity detail screen's views (layout player_activity__a).
 */
public final class PlayerActivityDetailFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it typed as FrameLayout, and bind casts the
   * passed root to that class.
   */
  private final FrameLayout rootView;

  /**
   * Fields typed as plain View expose only the View API, such as visibility and click listeners. A
   * caller needing a subclass must cast, since the lookup checks nothing beyond View.
   */
  public final View actionButton;
  /**
   * Button, ImageButton, ImageView and TextView fields are cast at lookup. A view of an unrelated
   * class under the same ID therefore fails bind with ClassCastException rather than failing later
   * at use.
   */
  public final Button bookButton;
  public final View bottomCard;
  public final Button cancelButton;
  public final View closeButton;
  public final View contentLayout;
  public final TextView dateText;
  public final TextView descriptionText;
  public final TextView descriptionTitleText;
  public final View divider;
  public final ImageButton favoriteButton;
  public final View footerDivider;
  public final ImageView genderImage;
  public final TextView genderNameText;
  public final View headerCard;
  public final ImageView headerImage;
  public final ImageView iconImage;
  public final Button inviteButton;
  public final View joinButton;
  public final TextView locationAddressText;
  public final ImageView locationImage;
  public final View locationImageCard;
  public final TextView locationNameText;
  public final View mediaDivider;
  public final ImageButton menuButton;
  public final TextView organizerNameText;
  /**
   * Typed as GardatorUserView, so bind requires that class or a subclass under
   * organizer_user_view.
   */
  public final GardatorUserView organizerUserView;
  /**
   * Typed as ViewGroup, so child views can be added to or removed from it through this field
   * without a cast.
   */
  public final ViewGroup playersList;
  public final View playersProgressView;
  public final TextView playersRestrictionText;
  public final View playersSection;
  public final TextView playersSummaryText;
  public final TextView priceText;
  public final TextView ratingText;
  public final Button shareButton;
  public final View shareIconButton;
  public final ImageView sportImage;
  public final TextView sportNameText;
  public final ImageView statusBackgroundImage;
  public final ImageView statusIconImage;
  public final TextView statusLabelText;
  public final TextView statusPriceText;
  public final TextView titleText;
  public final View toolbarContainer;
  public final ImageView visibilityImage;
  public final TextView visibilityNameText;

  /**
   * Instances come only from bind, which passes a non-null view for every argument, so no field of
   * a built binding is null.
   */
  private PlayerActivityDetailFragmentBinding(FrameLayout rootView, View actionButton, Button bookButton, View bottomCard, Button cancelButton, View closeButton, View contentLayout, TextView dateText, TextView descriptionText, TextView descriptionTitleText, View divider, ImageButton favoriteButton, View footerDivider, ImageView genderImage, TextView genderNameText, View headerCard, ImageView headerImage, ImageView iconImage, Button inviteButton, View joinButton, TextView locationAddressText, ImageView locationImage, View locationImageCard, TextView locationNameText, View mediaDivider, ImageButton menuButton, TextView organizerNameText, GardatorUserView organizerUserView, ViewGroup playersList, View playersProgressView, TextView playersRestrictionText, View playersSection, TextView playersSummaryText, TextView priceText, TextView ratingText, Button shareButton, View shareIconButton, ImageView sportImage, TextView sportNameText, ImageView statusBackgroundImage, ImageView statusIconImage, TextView statusLabelText, TextView statusPriceText, TextView titleText, View toolbarContainer, ImageView visibilityImage, TextView visibilityNameText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bookButton = bookButton;
    this.bottomCard = bottomCard;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.dateText = dateText;
    this.descriptionText = descriptionText;
    this.descriptionTitleText = descriptionTitleText;
    this.divider = divider;
    this.favoriteButton = favoriteButton;
    this.footerDivider = footerDivider;
    this.genderImage = genderImage;
    this.genderNameText = genderNameText;
    this.headerCard = headerCard;
    this.headerImage = headerImage;
    this.iconImage = iconImage;
    this.inviteButton = inviteButton;
    this.joinButton = joinButton;
    this.locationAddressText = locationAddressText;
    this.locationImage = locationImage;
    this.locationImageCard = locationImageCard;
    this.locationNameText = locationNameText;
    this.mediaDivider = mediaDivider;
    this.menuButton = menuButton;
    this.organizerNameText = organizerNameText;
    this.organizerUserView = organizerUserView;
    this.playersList = playersList;
    this.playersProgressView = playersProgressView;
    this.playersRestrictionText = playersRestrictionText;
    this.playersSection = playersSection;
    this.playersSummaryText = playersSummaryText;
    this.priceText = priceText;
    this.ratingText = ratingText;
    this.shareButton = shareButton;
    this.shareIconButton = shareIconButton;
    this.sportImage = sportImage;
    this.sportNameText = sportNameText;
    this.statusBackgroundImage = statusBackgroundImage;
    this.statusIconImage = statusIconImage;
    this.statusLabelText = statusLabelText;
    this.statusPriceText = statusPriceText;
    this.titleText = titleText;
    this.toolbarContainer = toolbarContainer;
    this.visibilityImage = visibilityImage;
    this.visibilityNameText = visibilityNameText;
  }

  /**
   * Narrows the View return of ViewBinding.getRoot to FrameLayout, letting callers use it as a
   * container without a cast.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * parent is used only as the source of layout parameters, and with attachToParent false inflate
   * returns the layout root itself. That root is then added to parent only when requested, so
   * parent must not be null when attachToParent is true.
   */
  public static PlayerActivityDetailFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind also runs right after inflation, so a layout lacking any required ID fails here with
    // the same exception as a view inflated elsewhere.
    return bind(root);
  }

  /** Throws NullPointerException naming the first view of the layout that is missing. */
  public static PlayerActivityDetailFragmentBinding bind(View rootView) {
    // id holds the ID of the lookup in progress; after a break it is the ID of the missing view.
    int id;
    // The labeled block avoids 46 nested ifs. Every null check breaks to the single throw below,
    // and only passing every check reaches the return.
    missingId: {
      // Lookups follow alphabetical ID order. For example, if both menu_button and title_text are
      // absent, the message names menu_button because it is checked first.
      id = R.id.action_button;
      View actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // findChildViewById searches inside rootView and returns null when no view carries the ID,
      // which is the case the check below catches.
      id = R.id.book_button;
      Button bookButton = ViewBindings.findChildViewById(rootView, id);
      if (bookButton == null) {
        break missingId;
      }

      id = R.id.bottom_card;
      View bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      // cancel_button and book_button are separate required IDs, so the layout must contain both
      // at once whatever the screen later shows.
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.description_title_text;
      TextView descriptionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitleText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The ImageButton local casts the found view. A plain ImageView under favorite_button throws
      // ClassCastException here rather than being reported as missing.
      id = R.id.favorite_button;
      ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.gender_image;
      ImageView genderImage = ViewBindings.findChildViewById(rootView, id);
      if (genderImage == null) {
        break missingId;
      }

      id = R.id.gender_name_text;
      TextView genderNameText = ViewBindings.findChildViewById(rootView, id);
      if (genderNameText == null) {
        break missingId;
      }

      id = R.id.header_card;
      View headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.invite_button;
      Button inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      // join_button only has to be some View, so any widget class under this ID satisfies bind.
      id = R.id.join_button;
      View joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.location_address_text;
      TextView locationAddressText = ViewBindings.findChildViewById(rootView, id);
      if (locationAddressText == null) {
        break missingId;
      }

      id = R.id.location_image;
      ImageView locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      id = R.id.location_image_card;
      View locationImageCard = ViewBindings.findChildViewById(rootView, id);
      if (locationImageCard == null) {
        break missingId;
      }

      id = R.id.location_name_text;
      TextView locationNameText = ViewBindings.findChildViewById(rootView, id);
      if (locationNameText == null) {
        break missingId;
      }

      id = R.id.media_divider;
      View mediaDivider = ViewBindings.findChildViewById(rootView, id);
      if (mediaDivider == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.organizer_name_text;
      TextView organizerNameText = ViewBindings.findChildViewById(rootView, id);
      if (organizerNameText == null) {
        break missingId;
      }

      id = R.id.organizer_user_view;
      GardatorUserView organizerUserView = ViewBindings.findChildViewById(rootView, id);
      if (organizerUserView == null) {
        break missingId;
      }

      // players_list must be a ViewGroup; a leaf view such as a TextView under this ID fails the
      // cast.
      id = R.id.players_list;
      ViewGroup playersList = ViewBindings.findChildViewById(rootView, id);
      if (playersList == null) {
        break missingId;
      }

      id = R.id.players_progress_view;
      View playersProgressView = ViewBindings.findChildViewById(rootView, id);
      if (playersProgressView == null) {
        break missingId;
      }

      id = R.id.players_restriction_text;
      TextView playersRestrictionText = ViewBindings.findChildViewById(rootView, id);
      if (playersRestrictionText == null) {
        break missingId;
      }

      id = R.id.players_section;
      View playersSection = ViewBindings.findChildViewById(rootView, id);
      if (playersSection == null) {
        break missingId;
      }

      id = R.id.players_summary_text;
      TextView playersSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (playersSummaryText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.rating_text;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      // share_button and share_icon_button are distinct required IDs; bind fails if either one is
      // absent from the layout.
      id = R.id.share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_icon_button;
      View shareIconButton = ViewBindings.findChildViewById(rootView, id);
      if (shareIconButton == null) {
        break missingId;
      }

      id = R.id.sport_image;
      ImageView sportImage = ViewBindings.findChildViewById(rootView, id);
      if (sportImage == null) {
        break missingId;
      }

      id = R.id.sport_name_text;
      TextView sportNameText = ViewBindings.findChildViewById(rootView, id);
      if (sportNameText == null) {
        break missingId;
      }

      // Each status view is its own lookup. Removing one from the layout means also removing its
      // field, constructor parameter and lookup here, or bind fails.
      id = R.id.status_background_image;
      ImageView statusBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (statusBackgroundImage == null) {
        break missingId;
      }

      id = R.id.status_icon_image;
      ImageView statusIconImage = ViewBindings.findChildViewById(rootView, id);
      if (statusIconImage == null) {
        break missingId;
      }

      id = R.id.status_label_text;
      TextView statusLabelText = ViewBindings.findChildViewById(rootView, id);
      if (statusLabelText == null) {
        break missingId;
      }

      id = R.id.status_price_text;
      TextView statusPriceText = ViewBindings.findChildViewById(rootView, id);
      if (statusPriceText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.visibility_image;
      ImageView visibilityImage = ViewBindings.findChildViewById(rootView, id);
      if (visibilityImage == null) {
        break missingId;
      }

      // This is the last lookup. Once it succeeds, every local is non-null and the block falls
      // through to the constructor call.
      id = R.id.visibility_name_text;
      TextView visibilityNameText = ViewBindings.findChildViewById(rootView, id);
      if (visibilityNameText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many neighbours share a
      // type, so swapping dateText with descriptionText would still compile but bind the wrong
      // views.
      return new PlayerActivityDetailFragmentBinding((FrameLayout) rootView, actionButton, bookButton, bottomCard, cancelButton, closeButton, contentLayout, dateText, descriptionText, descriptionTitleText, divider, favoriteButton, footerDivider, genderImage, genderNameText, headerCard, headerImage, iconImage, inviteButton, joinButton, locationAddressText, locationImage, locationImageCard, locationNameText, mediaDivider, menuButton, organizerNameText, organizerUserView, playersList, playersProgressView, playersRestrictionText, playersSection, playersSummaryText, priceText, ratingText, shareButton, shareIconButton, sportImage, sportNameText, statusBackgroundImage, statusIconImage, statusLabelText, statusPriceText, titleText, toolbarContainer, visibilityImage, visibilityNameText);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/name
    // string, so the message ends in the ID's name, such as id/close_button.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
