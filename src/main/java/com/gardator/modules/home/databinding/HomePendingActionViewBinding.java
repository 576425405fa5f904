/*
 * View binding for the pending action layout, whose root is a custom HomePendingActionView. It
 * binds the action button, description, icon, labels group, title and an inner view group. bind
 * searches the six child IDs in a fixed order and throws NullPointerException naming the first one
 * absent, so only a complete layout yields a binding. inflate builds home_pending_action_view and
 * passes its root to bind. getRoot returns the custom view type, so callers reach its own methods
 * without a cast.
 */
package com.gardator.modules.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.home.R;
import com.gardator.modules.home.view.HomePendingActionView;

public final class HomePendingActionViewBinding implements ViewBinding {
  /**
   * Typed as the custom view rather than a plain View, so getRoot needs no cast at call sites.
   */
  @NonNull
  private final HomePendingActionView rootView;

  @NonNull
  public final Button homePendingActionViewActionButton;

  @NonNull
  public final TextView homePendingActionViewDescriptionTextView;

  @NonNull
  public final ImageView homePendingActionViewIconImageView;

  @NonNull
  public final RelativeLayout homePendingActionViewLabelsViewGroup;

  @NonNull
  public final TextView homePendingActionViewTitleTextView;

  @NonNull
  public final RelativeLayout homePendingActionViewViewGroup;

  /**
   * Private: instances come only from bind, which has already checked that each of the six views
   * is present.
   */
  private HomePendingActionViewBinding(@NonNull HomePendingActionView rootView,
      @NonNull Button homePendingActionViewActionButton,
      @NonNull TextView homePendingActionViewDescriptionTextView,
      @NonNull ImageView homePendingActionViewIconImageView,
      @NonNull RelativeLayout homePendingActionViewLabelsViewGroup,
      @NonNull TextView homePendingActionViewTitleTextView,
      @NonNull RelativeLayout homePendingActionViewViewGroup) {
    this.rootView = rootView;
    this.homePendingActionViewActionButton = homePendingActionViewActionButton;
    this.homePendingActionViewDescriptionTextView = homePendingActionViewDescriptionTextView;
    this.homePendingActionViewIconImageView = homePendingActionViewIconImageView;
    this.homePendingActionViewLabelsViewGroup = homePendingActionViewLabelsViewGroup;
    this.homePendingActionViewTitleTextView = homePendingActionViewTitleTextView;
    this.homePendingActionViewViewGroup = homePendingActionViewViewGroup;
  }

  @Override
  @NonNull
  public HomePendingActionView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePendingActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so layout params from the root tag are not applied and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePendingActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and addView is done separately, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.home_pending_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePendingActionViewBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in this order: action button, description, icon, labels group, title, view group.
    // For example, a layout missing both the icon and the title reports the icon's ID, and id
    // always holds the last ID tried when a break happens.
    missingId: {
      id = R.id.home_pending_action_view_action_button;
      Button homePendingActionViewActionButton = rootView.findViewById(id);
      if (homePendingActionViewActionButton == null) {
        break missingId;
      }

      id = R.id.home_pending_action_view_description_text_view;
      TextView homePendingActionViewDescriptionTextView = rootView.findViewById(id);
      if (homePendingActionViewDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.home_pending_action_view_icon_image_view;
      ImageView homePendingActionViewIconImageView = rootView.findViewById(id);
      if (homePendingActionViewIconImageView == null) {
        break missingId;
      }

      id = R.id.home_pending_action_view_labels_view_group;
      RelativeLayout homePendingActionViewLabelsViewGroup = rootView.findViewById(id);
      if (homePendingActionViewLabelsViewGroup == null) {
        break missingId;
      }

      id = R.id.home_pending_action_view_title_text_view;
      TextView homePendingActionViewTitleTextView = rootView.findViewById(id);
      if (homePendingActionViewTitleTextView == null) {
        break missingId;
      }

      id = R.id.home_pending_action_view_view_group;
      RelativeLayout homePendingActionViewViewGroup = rootView.findViewById(id);
      if (homePendingActionViewViewGroup == null) {
        break missingId;
      }

      // Reached only when all six children were found. If the layout root is not a
      // HomePendingActionView, this cast throws ClassCastException rather than the missing-view
      // exception.
      return new HomePendingActionViewBinding((HomePendingActionView) rootView,
          homePendingActionViewActionButton, homePendingActionViewDescriptionTextView,
          homePendingActionViewIconImageView, homePendingActionViewLabelsViewGroup,
          homePendingActionViewTitleTextView, homePendingActionViewViewGroup);
    }
    // getResourceName turns the int ID into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
