/*
 * Wraps a cell whose RelativeLayout root holds one Button; the private constructor stores both in
 * final fields, getRoot returns the root and addButton is read directly.
 */
package com.gardator.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VoucherListAddVoucherButtonCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addButton;

  private VoucherListAddVoucherButtonCellBinding(@NonNull RelativeLayout rootView,
      @NonNull Button addButton) {
    this.rootView = rootView;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
