/*
 * Binds the loading cell layout, a `RelativeLayout` root with one required `ProgressBar`.
 * `inflate` inflates the layout detached and optionally adds it to the parent. `bind` then finds
 * the indicator, or throws a `NullPointerException` naming its id.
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

public final class TenantDetailLoadingCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child exposed; it must be a `ProgressBar` or a subclass for `bind` to accept it.
   */
  @NonNull
  public final ProgressBar loadingIndicator;

  private TenantDetailLoadingCellBinding(@NonNull RelativeLayout rootView,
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
  public static TenantDetailLoadingCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailLoadingCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with `false` so `bind` gets the cell's root; a `true` flag requires a
    // non-null parent for `addView`.
    View root = inflater.inflate(R.layout.tenant_detail_loading_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailLoadingCellBinding bind(@NonNull View rootView) {
    int id;
    // `id` is set before the lookup so that a failure reports `loading_indicator`; a successful
    // lookup returns before the throw.
    missingId: {
      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // The cast throws a `ClassCastException` if the root is not a `RelativeLayout`.
      return new TenantDetailLoadingCellBinding((RelativeLayout) rootView, loadingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
