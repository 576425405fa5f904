/*
 * Binds the slots cell layout, a RelativeLayout root with five required descendant views, and
 * exposes each through a final field. bind searches for them by id in a fixed order, stopping at
 * the first one missing and throwing a NullPointerException with its resource name. Otherwise it
 * builds the binding from the root and all five views. The inflate overloads inflate the layout
 * and always finish in bind, so an instance never holds a null view.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantDetailSlotsCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout tenantDetailSlotsCellContainer;

  @NonNull
  public final View tenantDetailSlotsCellLongSeparator;

  @NonNull
  public final RelativeLayout tenantDetailSlotsCellNotAvailable;

  /**
   * This image id is the same one bound by TenantDetailReservationsEmptyCellBinding; each binding
   * looks it up only within its own root.
   */
  @NonNull
  public final ImageView tenantDetailSlotsCellNotAvailableImage;

  @NonNull
  public final View tenantDetailSlotsCellSmallSeparator;

  private TenantDetailSlotsCellBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout tenantDetailSlotsCellContainer,
      @NonNull View tenantDetailSlotsCellLongSeparator,
      @NonNull RelativeLayout tenantDetailSlotsCellNotAvailable,
      @NonNull ImageView tenantDetailSlotsCellNotAvailableImage,
      @NonNull View tenantDetailSlotsCellSmallSeparator) {
    this.rootView = rootView;
    this.tenantDetailSlotsCellContainer = tenantDetailSlotsCellContainer;
    this.tenantDetailSlotsCellLongSeparator = tenantDetailSlotsCellLongSeparator;
    this.tenantDetailSlotsCellNotAvailable = tenantDetailSlotsCellNotAvailable;
    this.tenantDetailSlotsCellNotAvailableImage = tenantDetailSlotsCellNotAvailableImage;
    this.tenantDetailSlotsCellSmallSeparator = tenantDetailSlotsCellSmallSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailSlotsCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached and layout parameters on the root are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailSlotsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root. If it attached, it
    // would return parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.tenant_detail_slots_cell, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailSlotsCellBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported when several views are missing. For
    // example, if both separators are absent, the long separator is found missing first and its id
    // is reported.
    missingId: {
      id = R.id.tenant_detail_slots_cell_container;
      LinearLayout tenantDetailSlotsCellContainer = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailSlotsCellContainer == null) {
        break missingId;
      }

      id = R.id.tenant_detail_slots_cell_long_separator;
      View tenantDetailSlotsCellLongSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailSlotsCellLongSeparator == null) {
        break missingId;
      }

      id = R.id.tenant_detail_slots_cell_not_available;
      RelativeLayout tenantDetailSlotsCellNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailSlotsCellNotAvailable == null) {
        break missingId;
      }

      id = R.id.tenant_detail_slots_cell_not_available_image;
      ImageView tenantDetailSlotsCellNotAvailableImage = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailSlotsCellNotAvailableImage == null) {
        break missingId;
      }

      id = R.id.tenant_detail_slots_cell_small_separator;
      View tenantDetailSlotsCellSmallSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailSlotsCellSmallSeparator == null) {
        break missingId;
      }

      return new TenantDetailSlotsCellBinding((RelativeLayout) rootView,
          tenantDetailSlotsCellContainer, tenantDetailSlotsCellLongSeparator,
          tenantDetailSlotsCellNotAvailable, tenantDetailSlotsCellNotAvailableImage,
          tenantDetailSlotsCellSmallSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
