/*
 * Gives typed access to the six children of an address-finder item layout rooted in a
 * RelativeLayout: four ImageViews and two TextViews. Instances come only from bind, which looks
 * the children up in a fixed order. It either returns a complete binding or throws with the name
 * of the first id it could not find.
 */
package com.gardator.modules.location.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.location.R;

public final class LocationAddressFinderItemCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final ImageView fourthImageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView secondTextView;

  /**
   * Stores the views without checking them; bind guarantees that none is null. The four ImageView
   * parameters are interchangeable to the compiler, so their order in bind's call decides which
   * field gets which view.
   */
  private LocationAddressFinderItemCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView secondImageView,
      @NonNull ImageView thirdImageView, @NonNull ImageView fourthImageView,
      @NonNull TextView textView, @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.fourthImageView = fourthImageView;
    this.textView = textView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationAddressFinderItemCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ids are tried in the order a, b, f, k, n, p. If a and b are present but f is missing,
      // id still holds R.id.f at the break, and that is the name reported.
      id = R.id.a;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.b;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.f;
      ImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = R.id.k;
      ImageView fourthImageView = ViewBindings.findChildViewById(rootView, id);
      if (fourthImageView == null) {
        break missingId;
      }

      id = R.id.n;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.p;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // The root is cast only after all six lookups have succeeded, so a non-RelativeLayout root
      // with every child present fails here with a ClassCastException.
      return new LocationAddressFinderItemCellBinding((RelativeLayout) rootView, imageView,
          secondImageView, thirdImageView, fourthImageView, textView, secondTextView);
    }
    // Converts the failing id into its resource name for the message; the exception type is
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
