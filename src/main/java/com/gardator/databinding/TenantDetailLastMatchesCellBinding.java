/*
 * Binds the last-matches cell layout: a `RelativeLayout` root with five required children. These
 * are a content card, an empty-state `FrameLayout`, a loaded-state `RelativeLayout`, a shimmer
 * loading layout and a `RecyclerView`. `inflate` inflates the layout detached, optionally adds it
 * to the parent, and passes the root to `bind`. `bind` looks the five children up in that order
 * and stores them in public final fields. The first one missing stops the lookups and causes a
 * `NullPointerException` naming its resource.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;
import com.synedor.components.shimmer.GardatorShimmerFrameLayout;

public final class TenantDetailLastMatchesCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentCardView;

  /**
   * The empty, loaded and loading views are all required, so all three must exist in the layout at
   * once.
   */
  @NonNull
  public final FrameLayout tenantDetailLastMatchesEmptyView;

  @NonNull
  public final RelativeLayout tenantDetailLastMatchesLoadedView;

  /**
   * Declared as `GardatorShimmerFrameLayout`, so `bind` needs the view with this id to be that
   * type or a subclass.
   */
  @NonNull
  public final GardatorShimmerFrameLayout tenantDetailLastMatchesLoadingView;

  @NonNull
  public final RecyclerView tenantDetailLastMatchesRecyclerView;

  private TenantDetailLastMatchesCellBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentCardView,
      @NonNull FrameLayout tenantDetailLastMatchesEmptyView,
      @NonNull RelativeLayout tenantDetailLastMatchesLoadedView,
      @NonNull GardatorShimmerFrameLayout tenantDetailLastMatchesLoadingView,
      @NonNull RecyclerView tenantDetailLastMatchesRecyclerView) {
    this.rootView = rootView;
    this.contentCardView = contentCardView;
    this.tenantDetailLastMatchesEmptyView = tenantDetailLastMatchesEmptyView;
    this.tenantDetailLastMatchesLoadedView = tenantDetailLastMatchesLoadedView;
    this.tenantDetailLastMatchesLoadingView = tenantDetailLastMatchesLoadingView;
    this.tenantDetailLastMatchesRecyclerView = tenantDetailLastMatchesRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailLastMatchesCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailLastMatchesCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes `false` so the inflater returns the cell's root rather than the parent. Attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.tenant_detail_last_matches_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailLastMatchesCellBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Lookups run in field order, and `id` is updated before each one. If only the recycler view
    // is missing, the first four succeed and the exception names
    // `tenant_detail_last_matches_recycler_view`.
    missingId: {
      id = R.id.content_card_view;
      RelativeLayout contentCardView = ViewBindings.findChildViewById(rootView, id);
      if (contentCardView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_last_matches_empty_view;
      FrameLayout tenantDetailLastMatchesEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailLastMatchesEmptyView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_last_matches_loaded_view;
      RelativeLayout tenantDetailLastMatchesLoadedView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailLastMatchesLoadedView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_last_matches_loading_view;
      GardatorShimmerFrameLayout tenantDetailLastMatchesLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailLastMatchesLoadingView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_last_matches_recycler_view;
      RecyclerView tenantDetailLastMatchesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailLastMatchesRecyclerView == null) {
        break missingId;
      }

      // Reached only when all five views are non-null. The cast throws a `ClassCastException` if
      // the root is not a `RelativeLayout`.
      return new TenantDetailLastMatchesCellBinding((RelativeLayout) rootView, contentCardView,
          tenantDetailLastMatchesEmptyView, tenantDetailLastMatchesLoadedView,
          tenantDetailLastMatchesLoadingView, tenantDetailLastMatchesRecyclerView);
    }
    // Turns the numeric id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
