/*
 * Holds a RelativeLayout root and one TextView, titleTimeText, as final references set once by the
 * private constructor; getRoot returns that same root.
 */
package com.gardator.modules.tenant.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TenantDetailTitleTimeCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleTimeText;

  private TenantDetailTitleTimeCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleTimeText) {
    this.rootView = rootView;
    this.titleTimeText = titleTimeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
