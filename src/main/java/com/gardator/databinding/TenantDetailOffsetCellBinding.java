/*
 * Wraps the offset cell layout, whose FrameLayout root has no child views looked up, so the
 * binding holds only that root.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardator.R;

public final class TenantDetailOffsetCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private TenantDetailOffsetCellBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailOffsetCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailOffsetCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root the parent's layout params; a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.tenant_detail_offset_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailOffsetCellBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-ID path, so a null root is the only case reported
    // by name; a root that is not a FrameLayout fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TenantDetailOffsetCellBinding((FrameLayout) rootView);
  }
}
