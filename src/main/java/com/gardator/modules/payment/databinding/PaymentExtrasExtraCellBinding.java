/*
 * Binds one extras cell layout rooted at a RelativeLayout, giving typed access to its required
 * children, including two image buttons and several text fields. bind checks each ID in order and
 * builds the binding only when all are found; otherwise it throws a NullPointerException carrying
 * the resource name of the first missing ID.
 */
package com.gardator.modules.payment.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;

/**
 * Each instance is tied to one inflated cell; every bind call repeats all lookups, so keeping the
 * returned binding with its cell avoids searching the same tree again.
 */
public final class PaymentExtrasExtraCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView iconImage;

  /**
   * removeButton and editButton share the ImageButton type, so only the ID each is looked up by
   * keeps them apart.
   */
  @NonNull
  public final ImageButton removeButton;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView nameText;

  /**
   * Arguments must arrive in this order; with five TextView parameters, a mismatch in bind would
   * compile and bind the wrong text fields.
   */
  private PaymentExtrasExtraCellBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull TextView quantityText,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView iconImage,
      @NonNull ImageButton removeButton, @NonNull ImageButton editButton,
      @NonNull TextView priceText, @NonNull TextView descriptionText,
      @NonNull LinearLayout linearLayout, @NonNull TextView totalText,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.quantityText = quantityText;
    this.constraintLayout = constraintLayout;
    this.iconImage = iconImage;
    this.removeButton = removeButton;
    this.editButton = editButton;
    this.priceText = priceText;
    this.descriptionText = descriptionText;
    this.linearLayout = linearLayout;
    this.totalText = totalText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root bind received, typed as RelativeLayout by a covariant override.
    return rootView;
  }

  @NonNull
  public static PaymentExtrasExtraCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for error reporting: the first null in this sequence ends the search, so
      // later missing children go unreported.
      id = R.id.i;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.A0;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.B0;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.C0;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.D0;
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.E0;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.F0;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.G0;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.H0;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.I0;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.J0;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new PaymentExtrasExtraCellBinding((RelativeLayout) rootView, frameLayout,
          quantityText, constraintLayout, iconImage, removeButton, editButton,
          priceText, descriptionText, linearLayout, totalText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with every lookup up to R.id.G0 found but R.id.H0 missing, id holds R.id.H0 and the
    // message names that ID's resource; R.id.I0 and R.id.J0 are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
