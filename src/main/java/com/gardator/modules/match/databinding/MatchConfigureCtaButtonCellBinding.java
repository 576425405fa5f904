/*
 * Lets callers reach the cell's button without looking it up again. bind performs the single
 * lookup, and the private constructor stores the root and the button in final fields.
 */
package com.gardator.modules.match.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.synedor.components.button.GardatorAnimatedButton;

/**
 * Binds the call-to-action cell, which needs exactly one GardatorAnimatedButton below a
 * ConstraintLayout root.
 */
public final class MatchConfigureCtaButtonCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GardatorAnimatedButton ctaButton;

  private MatchConfigureCtaButtonCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull GardatorAnimatedButton ctaButton) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchConfigureCtaButtonCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // With only one lookup in the block, any missing-view failure from this method names R.id.r.
      id = R.id.r;
      GardatorAnimatedButton ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the button is found, so a root of the
      // wrong type throws a ClassCastException here.
      return new MatchConfigureCtaButtonCellBinding((ConstraintLayout) rootView, ctaButton);
    }
    // Turns the id into its resource name so the exception text identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
