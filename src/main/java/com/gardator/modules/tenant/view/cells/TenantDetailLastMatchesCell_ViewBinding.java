/*
 * Binds the last-matches cell to its layout, storing loading, loaded and empty views and a
 * RecyclerView in the cell's fields. No listeners are attached, so unbind only clears these four
 * fields, and it throws if called twice.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailLastMatchesCell_ViewBinding implements Unbinder {
  private TenantDetailLastMatchesCell target;

  /**
   * Each lookup throws an exception naming its field if that id is not found under source.
   */
  public TenantDetailLastMatchesCell_ViewBinding(TenantDetailLastMatchesCell target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredView(source, R.id.tenant_detail_last_matches_loading_view, "field 'loadingView'");
    target.loadedView = Utils.findRequiredView(source, R.id.tenant_detail_last_matches_loaded_view, "field 'loadedView'");
    target.emptyView = Utils.findRequiredView(source, R.id.tenant_detail_last_matches_empty_view, "field 'emptyView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_last_matches_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TenantDetailLastMatchesCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.loadedView = null;
    target.emptyView = null;
    target.recyclerView = null;
  }
}
