/*
 * Holds the six required views of a follower row whose root is a ConstraintLayout: the user view,
 * the action container, the follow button, a loading indicator, a badge icon and a status text.
 * bind looks each up by id in that order, throwing with the first missing id's resource name. When
 * all are present, it builds the instance. getRoot returns the row root so a list holder can own
 * it.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;
import com.synedor.components.user.GardatorUserView;

public final class SocialProfileFollowerCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final GardatorUserView userView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final Button followButton;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView statusText;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private SocialProfileFollowerCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull GardatorUserView userView, @NonNull LinearLayout actionContainer,
      @NonNull Button followButton, @NonNull ProgressBar loadingIndicator,
      @NonNull ImageView badgeIcon, @NonNull TextView statusText) {
    this.rootLayout = rootView;
    this.userView = userView;
    this.actionContainer = actionContainer;
    this.followButton = followButton;
    this.loadingIndicator = loadingIndicator;
    this.badgeIcon = badgeIcon;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SocialProfileFollowerCellBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips construction, and the throw below reads id to name the absent view, for
    // example follower_loading if only the progress bar is missing.
    missingId: {
      id = R.id.follower_user_view;
      GardatorUserView userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      id = R.id.follower_actions;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.follower_button;
      Button followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.follower_loading;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.follower_badge;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.follower_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Reached only after all six non-null checks pass, so the fields never hold null.
      return new SocialProfileFollowerCellBinding((ConstraintLayout) rootView, userView,
          actionContainer, followButton, loadingIndicator, badgeIcon, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not a checked exception, when the layout lacks a
    // required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
