/*
 * Holds typed references to five child views of the notification permission onboarding layout: a
 * content layout, a title, allow and deny buttons, and a description. bind() looks each one up
 * under the given root in a fixed order and creates the binding only when none is missing. The
 * first absent id cuts the search short and is reported by resource name in a
 * NullPointerException. getRoot() returns the RelativeLayout root passed to bind().
 */
package com.gardator.modules.onboarding.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.onboarding.R;

public final class OnboardingNotificationPermissionFragmentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final Button allowButton;

  public final RelativeLayout contentLayout;

  public final TextView titleLabel;

  public final Button denyButton;

  public final TextView descriptionLabel;

  private OnboardingNotificationPermissionFragmentBinding(RelativeLayout rootView,
      RelativeLayout contentLayout, TextView titleLabel,
      Button allowButton, Button denyButton,
      TextView descriptionLabel) {
    this.rootView = rootView;
    this.allowButton = allowButton;
    this.contentLayout = contentLayout;
    this.titleLabel = titleLabel;
    this.denyButton = denyButton;
    this.descriptionLabel = descriptionLabel;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static OnboardingNotificationPermissionFragmentBinding bind(View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      // The content layout id is shared by name with the contact and location permission bindings;
      // the remaining four ids carry the notification_ prefix.
      id = R.id.permission_content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.notification_permission_title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.notification_permission_allow_button;
      Button allowButton = ViewBindings.findChildViewById(rootView, id);
      if (allowButton == null) {
        break missingId;
      }

      id = R.id.notification_permission_deny_button;
      Button denyButton = ViewBindings.findChildViewById(rootView, id);
      if (denyButton == null) {
        break missingId;
      }

      id = R.id.notification_permission_description_label;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout. allowButton and denyButton
      // share a type, so swapping them in this call would compile but bind each to the wrong
      // field.
      return new OnboardingNotificationPermissionFragmentBinding((RelativeLayout) rootView,
          contentLayout, titleLabel, allowButton, denyButton, descriptionLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
