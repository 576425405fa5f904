/*
 * Holds typed references to the views of a league confirmation layout whose root is a
 * RelativeLayout. The static bind method finds each required child by id in a fixed order, stops
 * at the first one it cannot find and reports that id by resource name, and otherwise hands all of
 * them to the private constructor; getRoot returns the root the instance was built from.
 */
package com.gardator.modules.league.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.gardator.modules.league.R;

public final class LeagueConfirmationFragmentBinding implements ViewBinding {
  /**
   * Private so callers reach the root only through getRoot, which returns the narrower
   * RelativeLayout type.
   */
  private final RelativeLayout rootView;

  public final LottieAnimationView primaryAnimationView;

  public final LottieAnimationView secondaryAnimationView;

  public final FrameLayout contentFrame;

  public final TextView titleLabel;

  public final ImageView iconImageView;

  public final TextView subtitleLabel;

  public final TextView footerLabel;

  /**
   * Private, so the only way to get an instance is bind, which has already checked that none of
   * these arguments is null.
   */
  private LeagueConfirmationFragmentBinding(RelativeLayout rootView,
      LottieAnimationView primaryAnimationView,
      LottieAnimationView secondaryAnimationView, FrameLayout contentFrame,
      TextView titleLabel, ImageView iconImageView,
      TextView subtitleLabel, TextView footerLabel) {
    this.rootView = rootView;
    this.primaryAnimationView = primaryAnimationView;
    this.secondaryAnimationView = secondaryAnimationView;
    this.contentFrame = contentFrame;
    this.titleLabel = titleLabel;
    this.iconImageView = iconImageView;
    this.subtitleLabel = subtitleLabel;
    this.footerLabel = footerLabel;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Binds the provided {@code root} view into a new instance of this view binding. Does not inflate
   * or attach any children to the provided {@code root}.
   *
   * <p>The provided {@code root} view must be one of the following views: <ul><li>{@link RelativeLayout}</li></ul>
   *
   * @throws NullPointerException if any of the views bound from {@code root} are {@code null}.
   */
  public static LeagueConfirmationFragmentBinding bind(View root) {
    // Holds the id currently being looked up; after a break it still holds the id that failed,
    // which is what the error message reports.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so control reaches
    // the throw below only when some view is missing.
    missingId: {
      id = R.id.primary_animation_view;
      LottieAnimationView primaryAnimationView = ViewBindings.findChildViewById(root, id);
      if (primaryAnimationView == null) {
        break missingId;
      }

      id = R.id.secondary_animation_view;
      LottieAnimationView secondaryAnimationView = ViewBindings.findChildViewById(root, id);
      if (secondaryAnimationView == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(root, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.confirmation_title_label;
      TextView titleLabel = ViewBindings.findChildViewById(root, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(root, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.subtitle_label;
      TextView subtitleLabel = ViewBindings.findChildViewById(root, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.footer_label;
      TextView footerLabel = ViewBindings.findChildViewById(root, id);
      if (footerLabel == null) {
        break missingId;
      }

      // The cast is reached only after all seven children are found, so a root of another class
      // surfaces as a ClassCastException here.
      return new LeagueConfirmationFragmentBinding((RelativeLayout) root, primaryAnimationView,
          secondaryAnimationView, contentFrame, titleLabel, iconImageView, subtitleLabel,
          footerLabel);
    }
    // Example: if the primary view is found but secondary_animation_view is not, id still equals
    // R.id.secondary_animation_view and the message ends with its full resource name, of the form
    // package:id/secondary_animation_view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
