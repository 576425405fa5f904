/*
 * Holds only a LinearLayout root with no child fields. getRoot returns it typed as LinearLayout,
 * and the private constructor stores it unchecked.
 */
package com.gardator.modules.tenant.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TenantDetailInstantBookCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TenantDetailInstantBookCellBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
