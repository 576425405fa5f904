/*
 * Holds typed references to one home_tenants_tenant_view layout: a frame container, an image, a
 * name label and a RelativeLayout found by id. Either inflate overload inflates the layout and
 * calls bind. bind looks up the four views in order and throws with the missing id's name if any
 * of them is absent. Each inflated copy of the layout needs its own binding, because the fields
 * point into a single tree.
 */
package com.gardator.modules.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.home.R;

public final class HomeTenantsTenantViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final ImageView homeTenantsTenantImageView;

  @NonNull
  public final TextView homeTenantsTenantNameLabel;

  /**
   * If the layout root itself carries id home_tenants_tenant_view, findViewById returns the root,
   * and this field and getRoot() are then the same view.
   */
  @NonNull
  public final RelativeLayout homeTenantsTenantView;

  private HomeTenantsTenantViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull ImageView homeTenantsTenantImageView,
      @NonNull TextView homeTenantsTenantNameLabel,
      @NonNull RelativeLayout homeTenantsTenantView) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.homeTenantsTenantImageView = homeTenantsTenantImageView;
    this.homeTenantsTenantNameLabel = homeTenantsTenantNameLabel;
    this.homeTenantsTenantView = homeTenantsTenantView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTenantsTenantViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTenantsTenantViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root for bind, while parent can still
    // provide layout params. Attaching happens below only when requested, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.home_tenants_tenant_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTenantsTenantViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.card_view_container;
      FrameLayout cardViewContainer = rootView.findViewById(id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.home_tenants_tenant_image_view;
      ImageView homeTenantsTenantImageView = rootView.findViewById(id);
      if (homeTenantsTenantImageView == null) {
        break missingId;
      }

      id = R.id.home_tenants_tenant_name_label;
      TextView homeTenantsTenantNameLabel = rootView.findViewById(id);
      if (homeTenantsTenantNameLabel == null) {
        break missingId;
      }

      // This is the last lookup, and its id is assigned first, so a miss here reports
      // home_tenants_tenant_view.
      id = R.id.home_tenants_tenant_view;
      RelativeLayout homeTenantsTenantView = rootView.findViewById(id);
      if (homeTenantsTenantView == null) {
        break missingId;
      }

      // Reached only when all four views were found. The root has to be a RelativeLayout, or this
      // cast throws ClassCastException.
      return new HomeTenantsTenantViewBinding((RelativeLayout) rootView, cardViewContainer,
          homeTenantsTenantImageView, homeTenantsTenantNameLabel, homeTenantsTenantView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
