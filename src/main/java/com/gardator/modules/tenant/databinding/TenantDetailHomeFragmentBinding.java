/*
 * Wraps an inflated layout rooted at a FrameLayout that must contain one RecyclerView. bind finds
 * it by resource ID, throws naming that ID when it is absent, and otherwise builds the binding.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tenant.R;

public final class TenantDetailHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private TenantDetailHomeFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailHomeFragmentBinding bind(@NonNull View rootView) {
    // With a single lookup, id can only hold R.id.v when the block is left, so a failure always
    // reports that resource.
    int id;
    missingId: {
      id = R.id.v;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast to FrameLayout happens after the child was found, so a root of another type
      // raises ClassCastException here.
      return new TenantDetailHomeFragmentBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
