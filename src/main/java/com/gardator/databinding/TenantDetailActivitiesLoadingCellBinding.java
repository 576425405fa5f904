/*
 * Binds a RelativeLayout-rooted layout holding one ProgressBar. Either inflate overload inflates
 * tenant_detail_activities_loading_cell, and bind finds the ProgressBar by ID before building the
 * instance, throwing a NullPointerException that names the ID if the view is absent.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantDetailActivitiesLoadingCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Stored as found; the binding does not start, stop or hide it, so its visibility and animation
   * follow the layout XML until the caller changes them.
   */
  @NonNull
  public final ProgressBar loadingIndicator;

  private TenantDetailActivitiesLoadingCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loadingIndicator) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailActivitiesLoadingCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailActivitiesLoadingCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tenant_detail_activities_loading_cell, parent, false);
    if (attachToParent) {
      // parent must be non-null here, as it is dereferenced directly; the view is added before
      // bind runs, so it remains attached if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailActivitiesLoadingCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      return new TenantDetailActivitiesLoadingCellBinding((RelativeLayout) rootView,
          loadingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
