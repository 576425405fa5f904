/*
 * Pairs a RelativeLayout root with the TextView that holds an activities section title. Only this
 * class can construct it, and getRoot() returns the stored root.
 */
package com.gardator.modules.tenant.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TenantDetailActivitiesTitleCellBinding implements ViewBinding {
  
  private final RelativeLayout rootView;

  public final TextView titleText;

  private TenantDetailActivitiesTitleCellBinding(RelativeLayout rootView, TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
