/*
 * Holds a RelativeLayout root with one ImageView and one TextView in final fields; getRoot returns
 * the root.
 */
package com.gardator.modules.payment.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PaymentPromotionsAddViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageBkg;

  @NonNull
  public final TextView tvText;

  /**
   * Stores its arguments without checking them; the class declares no bind method of its own.
   */
  private PaymentPromotionsAddViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageBkg, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.imageBkg = imageBkg;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
