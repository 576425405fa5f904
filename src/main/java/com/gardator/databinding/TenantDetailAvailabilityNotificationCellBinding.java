/*
 * Builds or wraps the availability notification cell and keeps typed references to its six named
 * child views plus the ConstraintLayout root. Callers either use an inflate overload, which
 * creates the view tree from the layout resource and passes it to bind, or call bind directly on a
 * tree that already exists, such as a recycled cell. bind resolves the ids in a fixed order and
 * only then calls the private constructor, so every public field is set once and is non-null for
 * the life of the binding. If any id is absent, no binding is returned and a NullPointerException
 * naming that resource is thrown instead.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.gardator.R;

public final class TenantDetailAvailabilityNotificationCellBinding implements ViewBinding {
  /**
   * Holds the same view object that was passed to bind, narrowed to ConstraintLayout; getRoot
   * hands it back unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout tenantDetailAvailabilityNotificationAnimationContainer;

  @NonNull
  public final LottieAnimationView tenantDetailAvailabilityNotificationAnimationView;

  @NonNull
  public final Button tenantDetailAvailabilityNotificationButton;

  @NonNull
  public final LottieAnimationView tenantDetailAvailabilityNotificationEditAnimationView;

  @NonNull
  public final TextView tenantDetailAvailabilityNotificationTextView;

  @NonNull
  public final FrameLayout tenantDetailAvailabilityNotificationView;

  private TenantDetailAvailabilityNotificationCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout tenantDetailAvailabilityNotificationAnimationContainer,
      @NonNull LottieAnimationView tenantDetailAvailabilityNotificationAnimationView,
      @NonNull Button tenantDetailAvailabilityNotificationButton,
      @NonNull LottieAnimationView tenantDetailAvailabilityNotificationEditAnimationView,
      @NonNull TextView tenantDetailAvailabilityNotificationTextView,
      @NonNull FrameLayout tenantDetailAvailabilityNotificationView) {
    this.rootView = rootView;
    this.tenantDetailAvailabilityNotificationAnimationContainer = tenantDetailAvailabilityNotificationAnimationContainer;
    this.tenantDetailAvailabilityNotificationAnimationView = tenantDetailAvailabilityNotificationAnimationView;
    this.tenantDetailAvailabilityNotificationButton = tenantDetailAvailabilityNotificationButton;
    this.tenantDetailAvailabilityNotificationEditAnimationView = tenantDetailAvailabilityNotificationEditAnimationView;
    this.tenantDetailAvailabilityNotificationTextView = tenantDetailAvailabilityNotificationTextView;
    this.tenantDetailAvailabilityNotificationView = tenantDetailAvailabilityNotificationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailAvailabilityNotificationCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no parent from which to build the root's layout
    // params. The root is also left detached, so the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailAvailabilityNotificationCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so that the root's layout attributes become params for
    // that parent type. Attaching is always off here and is done by the explicit addView below, so
    // the returned view is always the layout root and not the parent.
    View root = inflater.inflate(R.layout.tenant_detail_availability_notification_cell, parent, false);
    if (attachToParent) {
      // Whenever attachToParent is true, parent must be non-null; with a null parent this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailAvailabilityNotificationCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before its lookup, so when a lookup returns null and the block is left,
    // id still holds the failing id for the message below. For example, if both the button and the
    // text view are absent, only the button is reported because it is checked first.
    missingId: {
      id = R.id.tenant_detail_availability_notification_animation_container;
      RelativeLayout tenantDetailAvailabilityNotificationAnimationContainer = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailAvailabilityNotificationAnimationContainer == null) {
        break missingId;
      }

      id = R.id.tenant_detail_availability_notification_animation_view;
      LottieAnimationView tenantDetailAvailabilityNotificationAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailAvailabilityNotificationAnimationView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_availability_notification_button;
      Button tenantDetailAvailabilityNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailAvailabilityNotificationButton == null) {
        break missingId;
      }

      id = R.id.tenant_detail_availability_notification_edit_animation_view;
      LottieAnimationView tenantDetailAvailabilityNotificationEditAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailAvailabilityNotificationEditAnimationView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_availability_notification_text_view;
      TextView tenantDetailAvailabilityNotificationTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailAvailabilityNotificationTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_availability_notification_view;
      FrameLayout tenantDetailAvailabilityNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailAvailabilityNotificationView == null) {
        break missingId;
      }

      // This line is reached only after all six lookups succeed. The cast throws
      // ClassCastException if bind was handed a root that is not a ConstraintLayout.
      return new TenantDetailAvailabilityNotificationCellBinding((ConstraintLayout) rootView,
          tenantDetailAvailabilityNotificationAnimationContainer,
          tenantDetailAvailabilityNotificationAnimationView,
          tenantDetailAvailabilityNotificationButton,
          tenantDetailAvailabilityNotificationEditAnimationView,
          tenantDetailAvailabilityNotificationTextView, tenantDetailAvailabilityNotificationView);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry; it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
