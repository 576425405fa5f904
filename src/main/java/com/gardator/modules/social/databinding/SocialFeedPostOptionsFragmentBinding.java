/*
 * Binds a layout with a FrameLayout root: bind finds an options container and a RecyclerView list
 * under that root and checks each for null in turn. When both are found, the constructor stores
 * them in final fields. The first missing view ends the search, and its id becomes a resource name
 * in the NullPointerException message.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;

public final class SocialFeedPostOptionsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final RecyclerView optionsList;

  private SocialFeedPostOptionsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout optionsLayout, @NonNull RecyclerView optionsList) {
    this.rootView = rootView;
    this.optionsLayout = optionsLayout;
    this.optionsList = optionsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialFeedPostOptionsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The container is looked up before the list, so when both are absent the message names the
      // container's id.
      id = R.id.o;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.A1;
      RecyclerView optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a root that is not a FrameLayout throws
      // ClassCastException only when both children exist.
      return new SocialFeedPostOptionsFragmentBinding((FrameLayout) rootView, optionsLayout,
          optionsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
