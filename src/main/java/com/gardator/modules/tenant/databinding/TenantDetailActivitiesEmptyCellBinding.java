/*
 * Pairs the LinearLayout root of an empty-state activities cell with its single TextView. The
 * constructor is private, and getRoot() returns the stored root.
 */
package com.gardator.modules.tenant.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TenantDetailActivitiesEmptyCellBinding implements ViewBinding {
  
  private final LinearLayout rootView;

  public final TextView emptyText;

  private TenantDetailActivitiesEmptyCellBinding(LinearLayout rootView, TextView emptyText) {
    this.rootView = rootView;
    this.emptyText = emptyText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
