/*
 * Gives typed access to the single ImageView of the tenant_detail_matches_empty_cell layout.
 * inflate builds the layout and passes its root to bind, which looks up that one id. bind then
 * either returns a binding wrapping the RelativeLayout root or throws, naming the id.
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

public final class TenantDetailMatchesEmptyCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tenantDetailSlotsCellNotAvailableImage;

  private TenantDetailMatchesEmptyCellBinding(@NonNull RelativeLayout rootView,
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
  public static TenantDetailMatchesEmptyCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailMatchesEmptyCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own top view. Attaching follows only
    // when requested, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.tenant_detail_matches_empty_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailMatchesEmptyCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tenant_detail_slots_cell_not_available_image;
      ImageView tenantDetailSlotsCellNotAvailableImage = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailSlotsCellNotAvailableImage == null) {
        break missingId;
      }

      // With only one lookup, the throw below can only report
      // tenant_detail_slots_cell_not_available_image. The RelativeLayout cast fails with
      // ClassCastException if the root has another type.
      return new TenantDetailMatchesEmptyCellBinding((RelativeLayout) rootView,
          tenantDetailSlotsCellNotAvailableImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
