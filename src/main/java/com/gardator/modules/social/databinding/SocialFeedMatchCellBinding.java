/*
 * Binds a RelativeLayout cell to three required children: an ImageView, a RecyclerView and a
 * FrameLayout, each held in a public final field. The constructor is private, so the static bind
 * method is the only way to create the binding. bind looks up each child by id below the given
 * root in a fixed order. It returns a filled binding, or it throws as soon as one child is absent.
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

public final class SocialFeedMatchCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout frameLayout;

  private SocialFeedMatchCellBinding(@NonNull RelativeLayout root, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout frameLayout) {
    this.root = root;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * The lookup order decides which id is reported when several are absent. For example, if both
   * R.id.p0 and R.id.O0 are missing, the message names p0, because its check runs first.
   */
  @NonNull
  public static SocialFeedMatchCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.p0;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.D0;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.O0;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      return new SocialFeedMatchCellBinding((RelativeLayout) rootView, imageView, recyclerView,
          frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
