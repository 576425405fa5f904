/*
 * Lets callers reach the cell's animated button without looking it up again. bind runs the single
 * lookup under R.id.J, and the private constructor keeps the root and the button in final fields.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.synedor.components.button.GardatorAnimatedButton;

/**
 * Binds the secondary button cell: one GardatorAnimatedButton below a LinearLayout root.
 */
public final class MatchConfigureSecondaryButtonCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GardatorAnimatedButton secondaryButton;

  private MatchConfigureSecondaryButtonCellBinding(@NonNull LinearLayout rootView,
      @NonNull GardatorAnimatedButton secondaryButton) {
    this.rootView = rootView;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchConfigureSecondaryButtonCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // With only one lookup in the block, a missing-view failure from this method always names
      // R.id.J.
      id = R.id.J;
      GardatorAnimatedButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the button is found, so a root of another type
      // throws a ClassCastException here.
      return new MatchConfigureSecondaryButtonCellBinding((LinearLayout) rootView, secondaryButton);
    }
    // Reached only when the button lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
