/*
 * Wraps only a LinearLayout root with no child fields; the private constructor stores it and
 * getRoot returns that same view.
 */
package com.gardator.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VoucherListSeparatorCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private VoucherListSeparatorCellBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
