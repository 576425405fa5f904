/*
 * Holds typed references to fourteen child views of the auth onboarding layout, whose root must be
 * a RelativeLayout. bind() searches the given root for each child in a fixed order and builds the
 * binding through the private constructor only when all fourteen are found. The first id that
 * cannot be found ends the search and is reported by resource name in a NullPointerException. The
 * fields are public and final, so callers read views straight off the binding, and getRoot()
 * returns the root view.
 */
package com.gardator.modules.onboarding.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.onboarding.R;
import com.synedor.components.video.GardatorVideoView;

public final class OnboardingAuthFragmentBinding implements ViewBinding {
  /**
   * The view passed to bind(), after its cast to RelativeLayout; reachable only through getRoot().
   */
  private final RelativeLayout rootView;

  public final Button actionButton;

  public final ConstraintLayout layout;

  public final TextView titleLabel;

  public final TextView subtitleLabel;

  public final Button primaryButton;

  public final ProgressBar progressBar;

  public final Button secondaryButton;

  public final ProgressBar secondaryProgressBar;

  public final Button tertiaryButton;

  public final ImageView iconImage;

  public final TextView firstLabel;

  public final TextView secondLabel;

  public final GardatorVideoView videoView;

  public final RelativeLayout footerLayout;

  /**
   * Parameter order differs from field order: actionButton is near the end here but assigned
   * first, so arguments must follow this declared order, as bind() does.
   */
  private OnboardingAuthFragmentBinding(RelativeLayout rootView, ConstraintLayout layout,
      TextView titleLabel, TextView subtitleLabel, Button primaryButton,
      ProgressBar progressBar, Button secondaryButton,
      ProgressBar secondaryProgressBar, Button tertiaryButton,
      ImageView iconImage, TextView firstLabel, TextView secondLabel,
      GardatorVideoView videoView, Button actionButton, RelativeLayout footerLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.layout = layout;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.primaryButton = primaryButton;
    this.progressBar = progressBar;
    this.secondaryButton = secondaryButton;
    this.secondaryProgressBar = secondaryProgressBar;
    this.tertiaryButton = tertiaryButton;
    this.iconImage = iconImage;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.videoView = videoView;
    this.footerLayout = footerLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in a fixed order and stop at the first miss. Example: if auth_title_label is
   * absent, the layout already found is discarded, id still holds auth_title_label at the break,
   * and the exception names that id even if later views are missing too.
   */
  public static OnboardingAuthFragmentBinding bind(View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.auth_layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.auth_title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.auth_subtitle_label;
      TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.auth_primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.auth_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.auth_secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.auth_secondary_progress_bar;
      ProgressBar secondaryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (secondaryProgressBar == null) {
        break missingId;
      }

      id = R.id.auth_tertiary_button;
      Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.auth_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.auth_first_label;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.auth_second_label;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.auth_video_view;
      GardatorVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.auth_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.auth_footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even after every
      // child was found.
      return new OnboardingAuthFragmentBinding((RelativeLayout) rootView, layout,
          titleLabel, subtitleLabel, primaryButton, progressBar, secondaryButton,
          secondaryProgressBar, tertiaryButton, iconImage, firstLabel, secondLabel, videoView,
          actionButton, footerLayout);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
