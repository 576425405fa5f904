/*
 * Binds the tenant_detail_priority_alert_cell layout, whose root is a ConstraintLayout. It holds
 * two required children: an UpgradeToPremiumComposeView banner and a FrameLayout. inflate creates
 * the tree and hands it to bind. bind looks up the banner first and then the frame, and throws a
 * NullPointerException naming the first one absent. The private constructor runs only after both
 * lookups succeed.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;
import com.gardator.modules.notification.view.UpgradeToPremiumComposeView;

public final class TenantDetailPriorityAlertCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UpgradeToPremiumComposeView tenantDetailAvailabilityNotificationBanner;

  @NonNull
  public final FrameLayout tenantDetailAvailabilityNotificationView;

  /**
   * Only bind calls this, so both view fields are always lookups that have already succeeded.
   */
  private TenantDetailPriorityAlertCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull UpgradeToPremiumComposeView tenantDetailAvailabilityNotificationBanner,
      @NonNull FrameLayout tenantDetailAvailabilityNotificationView) {
    this.rootView = rootView;
    this.tenantDetailAvailabilityNotificationBanner = tenantDetailAvailabilityNotificationBanner;
    this.tenantDetailAvailabilityNotificationView = tenantDetailAvailabilityNotificationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed as ConstraintLayout to match the cast bind applies to the root.
    return rootView;
  }

  @NonNull
  public static TenantDetailPriorityAlertCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailPriorityAlertCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching, when asked for, happens through
    // addView below, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.tenant_detail_priority_alert_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailPriorityAlertCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Checks run banner first. If both views are missing, only the banner's id is reported.
    missingId: {
      id = R.id.tenant_detail_availability_notification_banner;
      // A view under this id that is not an UpgradeToPremiumComposeView makes this assignment
      // throw ClassCastException before the null check is reached.
      UpgradeToPremiumComposeView tenantDetailAvailabilityNotificationBanner = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailAvailabilityNotificationBanner == null) {
        break missingId;
      }

      id = R.id.tenant_detail_availability_notification_view;
      FrameLayout tenantDetailAvailabilityNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailAvailabilityNotificationView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, and it
      // runs only after both children are found.
      return new TenantDetailPriorityAlertCellBinding((ConstraintLayout) rootView,
          tenantDetailAvailabilityNotificationBanner, tenantDetailAvailabilityNotificationView);
    }
    // The message uses the full resource name of whichever id stopped the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
