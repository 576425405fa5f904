/*
 * Wraps a RelativeLayout root with a LinearLayout, a ProgressBar, a RecyclerView and a
 * GardatorToolbar. bind resolves the four in order and returns the binding only if all are
 * present; the first absent one ends the lookup and its resource name goes into a
 * NullPointerException.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tenant.R;
import com.synedor.components.toolbar.GardatorToolbar;

public final class TenantSubscribedMembershipsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final ProgressBar progress;

  /**
   * Only the reference is held; this class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final GardatorToolbar toolbar;

  private TenantSubscribedMembershipsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout emptyContainer, @NonNull ProgressBar progress,
      @NonNull RecyclerView list, @NonNull GardatorToolbar toolbar) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.progress = progress;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantSubscribedMembershipsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id always holds the id of the lookup in progress; with emptyContainer, progress and list
      // found but the toolbar missing, it is left at R.id.v2.
      id = R.id.q;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.y;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.z;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.v2;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root; anything other than a RelativeLayout throws ClassCastException here.
      return new TenantSubscribedMembershipsFragmentBinding((RelativeLayout) rootView, emptyContainer, progress, list, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
