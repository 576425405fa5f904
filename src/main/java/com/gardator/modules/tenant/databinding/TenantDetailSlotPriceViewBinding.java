/*
 * Holds a FrameLayout root and two TextViews, price and discountPrice, as final references fixed
 * by the private constructor; getRoot returns that root unchanged.
 */
package com.gardator.modules.tenant.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TenantDetailSlotPriceViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView discountPrice;

  private TenantDetailSlotPriceViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView price, @NonNull TextView discountPrice) {
    this.rootView = rootView;
    this.price = price;
    this.discountPrice = discountPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
