/*
 * Holds a RelativeLayout root and one TextView, titleText, as final references fixed at
 * construction; getRoot hands back that same root unchanged.
 */
package com.gardator.modules.tenant.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TenantDetailTitleCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  private TenantDetailTitleCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
