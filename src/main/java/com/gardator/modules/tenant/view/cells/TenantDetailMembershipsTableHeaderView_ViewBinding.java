/*
 * Binds the four views of a TenantDetailMembershipsTableHeaderView by resource id with
 * ButterKnife. It attaches no listeners, so unbind only clears the target's fields and rejects a
 * second call.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailMembershipsTableHeaderView_ViewBinding implements Unbinder {
  private TenantDetailMembershipsTableHeaderView target;

  public TenantDetailMembershipsTableHeaderView_ViewBinding(
      TenantDetailMembershipsTableHeaderView target, View source) {
    this.target = target;

    // offsetView and membershipExpirationMessageView must be FrameLayouts and both labels must be
    // TextViews, otherwise the lookup throws.
    target.offsetView = Utils.findRequiredViewAsType(source, R.id.memberships_table_header_offset_view, "field 'offsetView'", FrameLayout.class);
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.memberships_table_header_title, "field 'titleLabel'", TextView.class);
    target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.memberships_table_header_description, "field 'descriptionLabel'", TextView.class);
    target.membershipExpirationMessageView = Utils.findRequiredViewAsType(source, R.id.membership_expiration_message_view, "field 'membershipExpirationMessageView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field nulled before clearing, so a repeated unbind
    // fails at once.
    TenantDetailMembershipsTableHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offsetView = null;
    target.titleLabel = null;
    target.descriptionLabel = null;
    target.membershipExpirationMessageView = null;
  }
}
