/*
 * Holds a LinearLayout root plus a RelativeLayout and an ImageView. The private constructor stores
 * all three references in final fields, and getRoot returns the LinearLayout root, not
 * contentLayout.
 */
package com.gardator.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VoucherListEmptyCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  private VoucherListEmptyCellBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
