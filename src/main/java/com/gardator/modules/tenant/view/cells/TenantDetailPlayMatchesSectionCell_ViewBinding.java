/*
 * Binds the loading view, loaded view and RecyclerView of a TenantDetailPlayMatchesSectionCell by
 * id with ButterKnife. No click handling is set up, so unbind just clears these three fields,
 * once.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailPlayMatchesSectionCell_ViewBinding implements Unbinder {
  private TenantDetailPlayMatchesSectionCell target;

  public TenantDetailPlayMatchesSectionCell_ViewBinding(
      TenantDetailPlayMatchesSectionCell target, View source) {
    this.target = target;

    // loadingView and loadedView are bound as plain View, so any layout type fits. Only
    // recyclerView must be a RecyclerView, or its lookup throws.
    target.loadingView = Utils.findRequiredView(source, R.id.tenant_detail_play_matches_loading_view, "field 'loadingView'");
    target.loadedView = Utils.findRequiredView(source, R.id.tenant_detail_play_matches_loaded_view, "field 'loadedView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_play_matches_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Nulling target before clearing the fields makes a repeated unbind throw
    // IllegalStateException.
    TenantDetailPlayMatchesSectionCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.loadedView = null;
    target.recyclerView = null;
  }
}
