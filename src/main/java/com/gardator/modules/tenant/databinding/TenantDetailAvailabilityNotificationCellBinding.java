/*
 * Wraps an inflated layout rooted at a ConstraintLayout and exposes six of its descendants as
 * public final fields, among them two Lottie animation views and a Button. bind looks the six up
 * by resource ID in order, then casts the root and builds the binding through the private
 * constructor.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.gardator.modules.tenant.R;

public final class TenantDetailAvailabilityNotificationCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final Button actionButton;

  /**
   * Has the same type as lottieView; the two are told apart only by the resource ID each was found
   * under in bind, so their positions in the constructor call must not be swapped.
   */
  @NonNull
  public final LottieAnimationView badgeAnimation;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final FrameLayout containerLayout;

  private TenantDetailAvailabilityNotificationCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull LottieAnimationView lottieView,
      @NonNull Button actionButton, @NonNull LottieAnimationView badgeAnimation,
      @NonNull TextView messageText, @NonNull FrameLayout containerLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.lottieView = lottieView;
    this.actionButton = actionButton;
    this.badgeAnimation = badgeAnimation;
    this.messageText = messageText;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a binding only when all six lookups succeed. A view found with a class other than its
   * local's type raises ClassCastException at that assignment, and a root that is not a
   * ConstraintLayout fails at the cast in the return.
   */
  @NonNull
  public static TenantDetailAvailabilityNotificationCellBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.E0;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.F0;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.H0;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.I0;
      LottieAnimationView badgeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (badgeAnimation == null) {
        break missingId;
      }

      id = R.id.J0;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.K0;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      return new TenantDetailAvailabilityNotificationCellBinding((ConstraintLayout) rootView,
          contentLayout, lottieView, actionButton, badgeAnimation, messageText, containerLayout);
    }
    // On the failure path, id still holds the ID whose lookup returned null, for example R.id.H0
    // if the two lookups before it succeeded. Its resource name completes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
