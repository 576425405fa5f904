/*
 * Exposes two image buttons, a text view and an inner RelativeLayout of a header cell whose root
 * is also a RelativeLayout. bind checks the children in the order u, v, w, x and throws at the
 * first one that is absent. The root is cast only after all four children are found.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

public final class MatchConfigureHeaderCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageButton secondImageButton;

  @NonNull
  public final TextView textView;

  /**
   * A separate view from rootView: it is found under R.id.x below the root, and getRoot does not
   * return it.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  private MatchConfigureHeaderCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton imageButton, @NonNull ImageButton secondImageButton,
      @NonNull TextView textView, @NonNull RelativeLayout relativeLayout) {
    // The two ImageButton parameters have the same type, so their order in bind's call alone
    // decides which field gets which button.
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.secondImageButton = secondImageButton;
    this.textView = textView;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchConfigureHeaderCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // For example, if R.id.u and R.id.v are found but R.id.w is not, the break leaves id equal
      // to R.id.w, and the message names that view while R.id.x is never looked up.
      id = R.id.u;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.v;
      ImageButton secondImageButton = ViewBindings.findChildViewById(rootView, id);
      if (secondImageButton == null) {
        break missingId;
      }

      id = R.id.w;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.x;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // Casts the root only after every lookup has passed; a root that is not a RelativeLayout
      // throws a ClassCastException at this point.
      return new MatchConfigureHeaderCellBinding((RelativeLayout) rootView, imageButton,
          secondImageButton, textView, relativeLayout);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
