/*
 * Holds references to a root of the carousel view type and its carouselImage. getRoot returns that
 * root typed as the carousel view rather than as View, and the constructor stores both without
 * checks.
 */
package com.gardator.modules.tenant.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.tenant.view.cells.TenantDetailCarouselView;

public final class TenantDetailCarouselViewBinding implements ViewBinding {
  @NonNull
  private final TenantDetailCarouselView rootView;

  @NonNull
  public final ImageView carouselImage;

  private TenantDetailCarouselViewBinding(@NonNull TenantDetailCarouselView rootView,
      @NonNull ImageView carouselImage) {
    this.rootView = rootView;
    this.carouselImage = carouselImage;
  }

  @Override
  @NonNull
  public TenantDetailCarouselView getRoot() {
    return rootView;
  }
}
