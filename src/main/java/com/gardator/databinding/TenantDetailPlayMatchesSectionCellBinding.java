/*
 * Binds the tenant_detail_play_matches_section_cell layout. It exposes a ProgressBar, a loading
 * container, a loaded container and a RecyclerView under a RelativeLayout root. Both inflate paths
 * go through bind, which requires all four ids and builds the binding only when every lookup
 * succeeds. Otherwise it throws a NullPointerException with the first missing id's resource name.
 * Which container is shown is not set here, so visibility stays whatever the layout declares until
 * other code changes it.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantDetailPlayMatchesSectionCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final RelativeLayout tenantDetailPlayMatchesLoadedView;

  @NonNull
  public final RelativeLayout tenantDetailPlayMatchesLoadingView;

  @NonNull
  public final RecyclerView tenantDetailPlayMatchesRecyclerView;

  /**
   * Called only from bind once all four views have been found. The two RelativeLayout arguments
   * share a type, so their order must match the field order.
   */
  private TenantDetailPlayMatchesSectionCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loadingIndicator,
      @NonNull RelativeLayout tenantDetailPlayMatchesLoadedView,
      @NonNull RelativeLayout tenantDetailPlayMatchesLoadingView,
      @NonNull RecyclerView tenantDetailPlayMatchesRecyclerView) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.tenantDetailPlayMatchesLoadedView = tenantDetailPlayMatchesLoadedView;
    this.tenantDetailPlayMatchesLoadingView = tenantDetailPlayMatchesLoadingView;
    this.tenantDetailPlayMatchesRecyclerView = tenantDetailPlayMatchesRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind was given, the same tree that holds the four fields.
    return rootView;
  }

  @NonNull
  public static TenantDetailPlayMatchesSectionCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailPlayMatchesSectionCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root matching layout params without
    // adding it. Adding is done by the addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tenant_detail_play_matches_section_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate ends here, so an inflated layout is checked by exactly the same lookups as an
    // existing view passed to bind.
    return bind(root);
  }

  @NonNull
  public static TenantDetailPlayMatchesSectionCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is updated before each lookup, so whichever check breaks leaves id naming that view.
    // Example: a missing loaded view leaves id at R.id.tenant_detail_play_matches_loaded_view, and
    // the loading view and RecyclerView are not looked up.
    missingId: {
      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.tenant_detail_play_matches_loaded_view;
      RelativeLayout tenantDetailPlayMatchesLoadedView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailPlayMatchesLoadedView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_play_matches_loading_view;
      RelativeLayout tenantDetailPlayMatchesLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailPlayMatchesLoadingView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_play_matches_recycler_view;
      // If this id belongs to something that is not a RecyclerView, the typed assignment throws
      // ClassCastException rather than reporting a missing view.
      RecyclerView tenantDetailPlayMatchesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailPlayMatchesRecyclerView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all children are found, so a wrong root type
      // shows up as ClassCastException, not as a missing view.
      return new TenantDetailPlayMatchesSectionCellBinding((RelativeLayout) rootView,
          loadingIndicator, tenantDetailPlayMatchesLoadedView, tenantDetailPlayMatchesLoadingView,
          tenantDetailPlayMatchesRecyclerView);
    }
    // Builds the exception text from the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
