/*
 * Wraps a FrameLayout root with nameText, statusText and priceText TextViews, a Button and a
 * LinearLayout, and also exposes the root as container. bind looks the children up in field order,
 * doing the container cast right after the name lookup, and either builds the binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tenant.R;

public final class TenantSubscribedMembershipCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView nameText;

  /**
   * Same object as the root returned by getRoot; changes made through one show up through the
   * other.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LinearLayout detailsContainer;

  private TenantSubscribedMembershipCellBinding(@NonNull FrameLayout rootView,
      @NonNull TextView nameText, @NonNull FrameLayout container, @NonNull TextView statusText,
      @NonNull Button actionButton, @NonNull TextView priceText,
      @NonNull LinearLayout detailsContainer) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.container = container;
    this.statusText = statusText;
    this.actionButton = actionButton;
    this.priceText = priceText;
    this.detailsContainer = detailsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantSubscribedMembershipCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.p1;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Taken from the root by cast rather than searched for, so it can never be missing; a root
      // of another type throws ClassCastException here, after nameText was found but before
      // statusText is looked for.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.p2;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Example: with nameText and statusText found and the Button absent, the break leaves id at
      // R.id.q2 and priceText and detailsContainer are never looked up.
      id = R.id.q2;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.r2;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.s2;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      return new TenantSubscribedMembershipCellBinding((FrameLayout) rootView, nameText, container,
          statusText, actionButton, priceText, detailsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
