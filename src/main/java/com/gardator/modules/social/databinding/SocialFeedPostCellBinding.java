/*
 * Holds the views of a RelativeLayout cell whose RecyclerView, ImageView and FrameLayout children
 * must all be present. bind checks the three ids in turn and stops at the first lookup that
 * returns null. Otherwise it passes the found views and the root to the private constructor, and
 * the final fields never change after that.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;

public final class SocialFeedPostCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout frameLayout;

  private SocialFeedPostCellBinding(@NonNull RelativeLayout root,
      @NonNull RecyclerView recyclerView, @NonNull ImageView imageView,
      @NonNull FrameLayout frameLayout) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SocialFeedPostCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // SocialFeedMatchCellBinding also looks up the id names D0 and O0, and it uses the same
      // RecyclerView and FrameLayout types for them as this method.
      id = R.id.D0;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.H0;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.O0;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      return new SocialFeedPostCellBinding((RelativeLayout) rootView, recyclerView, imageView,
          frameLayout);
    }
    // id still holds the value assigned just before the failed check. getResourceName turns it
    // into its full package:type/entry name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
