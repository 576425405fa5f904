/*
 * Wires a player cell to its layout: the constructor looks up three child views by id and stores
 * them in the cell's fields, and unbind clears them so the cell no longer holds its views. Binding
 * must come first, and unbind may run only once.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.user.GardatorUserView;

public final class TenantDetailActivityPlayerView_ViewBinding implements Unbinder {
  private TenantDetailActivityPlayerView target;

  public TenantDetailActivityPlayerView_ViewBinding(TenantDetailActivityPlayerView target) {
    // The cell is itself the view that is searched, so the ids must belong to its own children.
    this(target, target);
  }

  public TenantDetailActivityPlayerView_ViewBinding(TenantDetailActivityPlayerView target, View source) {
    this.target = target;

    target.userView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_activity_player_gardator_user_view, "field 'userView'", GardatorUserView.class);
    target.userContentView = Utils.findRequiredView(source, R.id.tenant_detail_activity_player_user_content_view, "field 'userContentView'");
    target.emptyView = Utils.findRequiredView(source, R.id.tenant_detail_activity_player_empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    TenantDetailActivityPlayerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userView = null;
    target.userContentView = null;
    target.emptyView = null;
  }
}
