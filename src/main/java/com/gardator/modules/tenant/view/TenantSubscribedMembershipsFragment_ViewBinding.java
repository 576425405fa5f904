/*
 * Binds a TenantSubscribedMembershipsFragment to three required views: a list, an empty-state
 * layout and a progress bar. The constructor throws if any of them is missing or has the wrong
 * class. No listeners are attached, so unbind only clears the fragment's fields, and a second
 * unbind call throws.
 */
package com.gardator.modules.tenant.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantSubscribedMembershipsFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value here means the bindings were already cleared.
   */
  private TenantSubscribedMembershipsFragment target;

  @UiThread
  public TenantSubscribedMembershipsFragment_ViewBinding(
      TenantSubscribedMembershipsFragment target, View source) {
    this.target = target;

    // Each lookup checks both presence and class, with the quoted text naming the field in the
    // error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.subscribed_memberships_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noMembershipsView = Utils.findRequiredViewAsType(source, R.id.no_memberships_view, "field 'noMembershipsView'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.subscribed_memberships_loading_view, "field 'loadingView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TenantSubscribedMembershipsFragment target = this.target;
    // Rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noMembershipsView = null;
    target.loadingView = null;
  }
}
