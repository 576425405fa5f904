/*
 * Pairs a RelativeLayout root with the ProgressBar of the activities loading cell. The private
 * constructor stores both, and getRoot() returns the root.
 */
package com.gardator.modules.tenant.databinding;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class TenantDetailActivitiesLoadingCellBinding implements ViewBinding {
  
  private final RelativeLayout rootView;

  public final ProgressBar loadingProgress;

  private TenantDetailActivitiesLoadingCellBinding(RelativeLayout rootView,
      ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
