/*
 * Binds a ConstraintLayout cell with two required ImageViews. bind looks up R.id.n2 and then
 * R.id.o2, and it builds the binding only when both exist. Otherwise it throws, naming the first
 * absent id.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;

public final class SocialFeedPostImageCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * firstImage and secondImage share a type, so swapping them in the bind call would still
   * compile. Each field would then hold the other view.
   */
  private SocialFeedPostImageCellBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage) {
    this.root = root;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SocialFeedPostImageCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.n2;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.o2;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, and this
      // happens only after both lookups have passed.
      return new SocialFeedPostImageCellBinding((ConstraintLayout) rootView, firstImage,
          secondImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
