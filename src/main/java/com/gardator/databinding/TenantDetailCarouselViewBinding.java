/*
 * Wraps the carousel layout, whose root is the app's own TenantDetailCarouselView, and keeps a
 * typed reference to its one ImageView. inflate creates the tree from the layout resource and
 * passes it to bind. bind looks up the image view and then builds the binding, or throws a
 * NullPointerException naming the id if the view is absent.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;
import com.gardator.modules.tenant.view.cells.TenantDetailCarouselView;

public final class TenantDetailCarouselViewBinding implements ViewBinding {
  @NonNull
  private final TenantDetailCarouselView rootView;

  @NonNull
  public final ImageView tenantDetailCarouselImageView;

  private TenantDetailCarouselViewBinding(@NonNull TenantDetailCarouselView rootView,
      @NonNull ImageView tenantDetailCarouselImageView) {
    this.rootView = rootView;
    this.tenantDetailCarouselImageView = tenantDetailCarouselImageView;
  }

  @Override
  @NonNull
  public TenantDetailCarouselView getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailCarouselViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailCarouselViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params; attaching is done separately below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tenant_detail_carousel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailCarouselViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tenant_detail_carousel_image_view;
      ImageView tenantDetailCarouselImageView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailCarouselImageView == null) {
        break missingId;
      }

      // The root must really be a TenantDetailCarouselView. A view tree with the same child but a
      // different root class fails here with ClassCastException, not with the missing-id error.
      return new TenantDetailCarouselViewBinding((TenantDetailCarouselView) rootView,
          tenantDetailCarouselImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
