/*
 * Binds the slot price view layout, a FrameLayout root with required duration and price TextViews,
 * and exposes them as final fields. Both inflate overloads end in bind, which looks the two up by
 * id, duration first. If one is missing, bind throws a NullPointerException carrying the first
 * missing id's resource name instead of creating a binding with a null field.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantDetailSlotPriceViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tenantDetailSlotViewDuration;

  @NonNull
  public final TextView tenantDetailSlotViewPrice;

  private TenantDetailSlotPriceViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tenantDetailSlotViewDuration, @NonNull TextView tenantDetailSlotViewPrice) {
    this.rootView = rootView;
    this.tenantDetailSlotViewDuration = tenantDetailSlotViewDuration;
    this.tenantDetailSlotViewPrice = tenantDetailSlotViewPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailSlotPriceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailSlotPriceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false so that it returns the inflated root, which bind
    // needs. parent is only used for layout parameters and for the optional manual add below.
    View root = inflater.inflate(R.layout.tenant_detail_slot_price_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailSlotPriceViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tenant_detail_slot_view_duration;
      TextView tenantDetailSlotViewDuration = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailSlotViewDuration == null) {
        break missingId;
      }

      id = R.id.tenant_detail_slot_view_price;
      TextView tenantDetailSlotViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailSlotViewPrice == null) {
        break missingId;
      }

      return new TenantDetailSlotPriceViewBinding((FrameLayout) rootView,
          tenantDetailSlotViewDuration, tenantDetailSlotViewPrice);
    }
    // If the price view is missing, id was last set to R.id.tenant_detail_slot_view_price, so that
    // name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
