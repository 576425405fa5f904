/*
 * Binds the empty reservations cell layout, whose root is a RelativeLayout holding one required
 * ImageView, and exposes both through final fields. Both inflate overloads end in bind, which can
 * also be given a root inflated elsewhere. bind looks up the image under that root and, if it is
 * absent, throws a NullPointerException naming the missing id's resource.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantDetailReservationsEmptyCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tenantDetailSlotsCellNotAvailableImage;

  private TenantDetailReservationsEmptyCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView tenantDetailSlotsCellNotAvailableImage) {
    this.rootView = rootView;
    this.tenantDetailSlotsCellNotAvailableImage = tenantDetailSlotsCellNotAvailableImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailReservationsEmptyCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailReservationsEmptyCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. The root is added by hand below, so bind receives the right view either way.
    View root = inflater.inflate(R.layout.tenant_detail_reservations_empty_cell, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailReservationsEmptyCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tenant_detail_slots_cell_not_available_image;
      ImageView tenantDetailSlotsCellNotAvailableImage = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailSlotsCellNotAvailableImage == null) {
        break missingId;
      }

      return new TenantDetailReservationsEmptyCellBinding((RelativeLayout) rootView,
          tenantDetailSlotsCellNotAvailableImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
