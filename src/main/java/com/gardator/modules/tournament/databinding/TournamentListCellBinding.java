/*
 * Holds typed references to fourteen required views of a list row whose root is a RelativeLayout,
 * covering texts, icons, two containers, an inner content layout and a divider. bind looks them up
 * one by one, in the same order as the constructor's parameters. It builds the binding only when
 * all fourteen are found. Otherwise it throws a NullPointerException naming the first id with no
 * view.
 */
package com.gardator.modules.tournament.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tournament.R;

public final class TournamentListCellBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final TextView titleText;

  public final ImageView avatarImage;

  public final TextView subtitleText;

  public final TextView dateText;

  public final TextView locationText;

  public final TextView priceText;

  public final ImageView statusIcon;

  public final TextView statusText;

  public final ImageView trailingIcon;

  public final TextView trailingText;

  public final LinearLayout detailsContainer;

  public final FrameLayout badgeContainer;

  /**
   * An inner RelativeLayout with its own id, distinct from rootView even though both have the same
   * class.
   */
  public final RelativeLayout contentLayout;

  /**
   * Typed as plain View, so any widget under the divider id is accepted.
   */
  public final View dividerView;

  private TournamentListCellBinding(RelativeLayout rootView, TextView titleText,
      ImageView avatarImage, TextView subtitleText,
      TextView dateText, TextView locationText,
      TextView priceText, ImageView statusIcon,
      TextView statusText, ImageView trailingIcon,
      TextView trailingText, LinearLayout detailsContainer,
      FrameLayout badgeContainer, RelativeLayout contentLayout,
      View dividerView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.avatarImage = avatarImage;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.locationText = locationText;
    this.priceText = priceText;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.trailingIcon = trailingIcon;
    this.trailingText = trailingText;
    this.detailsContainer = detailsContainer;
    this.badgeContainer = badgeContainer;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: the row's root is a RelativeLayout, otherwise the cast on the return line fails
   * after all lookups. A child of the wrong class under one of these ids fails with
   * ClassCastException at its assignment.
   */
  public static TournamentListCellBinding bind(View rootView) {
    int id;
    // Any null lookup jumps past the return with id naming that view. Example: if cell_price_text
    // is missing, the five earlier views are found, id stays R.id.cell_price_text, and the status,
    // trailing and container ids are never searched.
    missingId: {
      id = R.id.cell_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cell_avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.cell_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.cell_date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.cell_location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.cell_price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.cell_status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.cell_status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.cell_trailing_icon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.cell_trailing_text;
      TextView trailingText = ViewBindings.findChildViewById(rootView, id);
      if (trailingText == null) {
        break missingId;
      }

      id = R.id.cell_details_container;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.cell_badge_container;
      FrameLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.cell_content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The divider id is shared with the player row layout, where it is bound as separatorView;
      // both bindings accept any View class for it.
      id = R.id.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; swapping two TextView arguments would still
      // compile but would show data in the wrong field.
      return new TournamentListCellBinding((RelativeLayout) rootView, titleText, avatarImage,
          subtitleText, dateText, locationText, priceText, statusIcon, statusText, trailingIcon,
          trailingText, detailsContainer, badgeContainer, contentLayout, dividerView);
    }
    // id here always holds the first missing view's id, since only a break reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
