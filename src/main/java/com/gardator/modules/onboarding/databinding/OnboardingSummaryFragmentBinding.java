/*
 * Binds the twelve child views of a summary layout, among them a card, two images, several texts,
 * an action button and a user view, to typed final fields, with no nested bindings. bind looks
 * each one up under rootView by an id prefixed summary, in the same order as the fields, and hands
 * them to the private constructor once all are found. The first null lookup ends the sequence and
 * throws with that view's resource name, so a returned instance never holds a null field. getRoot
 * returns the view passed to bind, cast to RelativeLayout.
 */
package com.gardator.modules.onboarding.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.onboarding.R;
import com.synedor.components.user.GardatorUserView;

public final class OnboardingSummaryFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RelativeLayout detailsLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final GardatorUserView userView;

  /**
   * Private; bind is its only caller and passes every argument after a null check.
   */
  private OnboardingSummaryFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull Button actionButton,
      @NonNull RelativeLayout detailsLayout, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull CardView cardView, @NonNull TextView nameText,
      @NonNull TextView subtitleText, @NonNull ImageView avatarImage, @NonNull TextView detailText,
      @NonNull TextView statusText, @NonNull GardatorUserView userView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.actionButton = actionButton;
    this.detailsLayout = detailsLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.cardView = cardView;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.avatarImage = avatarImage;
    this.detailText = detailText;
    this.statusText = statusText;
    this.userView = userView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingSummaryFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Twelve lookups run in the order below; when several views are missing, the error names only
    // the earliest one, starting with summary_frame_layout.
    missingId: {
      id = R.id.summary_frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.summary_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.summary_details_layout;
      RelativeLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.summary_icon_image;
      // This and avatarImage are both plain ImageViews, told apart only by their ids.
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.summary_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.summary_card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.summary_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.summary_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.summary_avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.summary_detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.summary_status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.summary_user_view;
      // The result is assigned to GardatorUserView without a type check, so a different view type
      // under this id throws ClassCastException instead of the missing-view error.
      GardatorUserView userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, after all twelve children are found; a root of any
      // other type throws ClassCastException here.
      return new OnboardingSummaryFragmentBinding((RelativeLayout) rootView, frameLayout,
          actionButton, detailsLayout, iconImage, titleText, cardView, nameText, subtitleText,
          avatarImage, detailText, statusText, userView);
    }
    // Reached only by a break; id is the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
