/*
 * Wraps only a RelativeLayout root with no child fields; the constructor stores it, getRoot
 * returns it, and children are reached through the root.
 */
package com.gardator.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VoucherListDescriptionCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private VoucherListDescriptionCellBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
