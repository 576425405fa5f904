/*
 * Holds a list cell's views: a RelativeLayout root, an ImageView and a TextView. The private
 * constructor copies the three references into final fields, and getRoot returns the root typed as
 * RelativeLayout.
 */
package com.gardator.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OfferPurchaseListCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  private OfferPurchaseListCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
