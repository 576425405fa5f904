/*
 * Looks up the five child views of an alert layout under a LinearLayout root that is already
 * inflated, and wraps them in one object with typed, non-null fields. bind checks the ids one at a
 * time in a fixed order. It either returns the complete binding or throws, naming the first id it
 * could not find, so callers never get a partly filled binding.
 */
package com.gardator.modules.paywall.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.paywall.R;

public final class PaywallAlertFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView titleView;

  /**
   * The parameter order differs from the field order. bind passes its arguments by position, and
   * three of them are TextViews, so swapping those would still compile but would attach the wrong
   * views to titleView, messageView and footerView.
   */
  private PaywallAlertFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull Button actionButton, @NonNull TextView titleView, @NonNull TextView messageView,
      @NonNull TextView footerView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.footerView = footerView;
    this.imageView = imageView;
    this.messageView = messageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallAlertFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById returns null when no child carries the id. The null check then leaves
      // the labelled block while id still holds the missing id.
      id = R.id.s;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.u;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.v;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.w;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.x;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new PaywallAlertFragmentBinding((LinearLayout) rootView, imageView, actionButton,
          titleView, messageView, footerView);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
