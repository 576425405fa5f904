/*
 * Binds a layout with a FrameLayout root: bind finds a single RecyclerView under that root and
 * passes it with the root to the private constructor. If the list is absent, bind throws a
 * NullPointerException naming the list's id.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;

public final class SocialNotificationsOptionsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView socialNotificationsOptionsList;

  private SocialNotificationsOptionsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView socialNotificationsOptionsList) {
    this.rootView = rootView;
    this.socialNotificationsOptionsList = socialNotificationsOptionsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialNotificationsOptionsFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.O1;
      RecyclerView socialNotificationsOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (socialNotificationsOptionsList == null) {
        break missingId;
      }

      // The root cast runs only after the list has been found. A root that is not a FrameLayout
      // throws ClassCastException here rather than the missing-view error.
      return new SocialNotificationsOptionsFragmentBinding((FrameLayout) rootView,
          socialNotificationsOptionsList);
    }
    // With only one lookup, this id can only be the list's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
