/*
 * Binds four child views of a TenantDetailMatchPlayerView to its fields by resource id, and later
 * clears them. The constructor looks each view up under the source view, and unbind nulls those
 * same fields, so it can run only once.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.user.GardatorUserView;

public final class TenantDetailMatchPlayerView_ViewBinding implements Unbinder {
  private TenantDetailMatchPlayerView target;

  public TenantDetailMatchPlayerView_ViewBinding(TenantDetailMatchPlayerView target) {
    // Uses the target itself as the view to search, so every id must sit inside its own hierarchy.
    this(target, target);
  }

  public TenantDetailMatchPlayerView_ViewBinding(TenantDetailMatchPlayerView target, View source) {
    this.target = target;

    // A required lookup fails when the id is absent, and the quoted field name goes into that
    // error.
    target.userView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_player_view_user, "field 'userView'", GardatorUserView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.tenant_detail_match_player_view_empty, "field 'emptyView'");
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_player_view_name, "field 'nameLabel'", TextView.class);
    target.levelLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_match_player_view_level, "field 'levelLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    TenantDetailMatchPlayerView target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userView = null;
    target.emptyView = null;
    target.nameLabel = null;
    target.levelLabel = null;
  }
}
