/*
 * Binds a tenant row's image, name and card views into a ProfileTenantsTenantView and sends taps
 * on the whole tenant view to openTenant. Unbind reverses this, and it can run only once.
 */
package com.gardator.modules.profile.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ProfileTenantsTenantView_ViewBinding implements Unbinder {
  private ProfileTenantsTenantView target;

  private View view7f090a96;

  /**
   * Uses the view itself as the lookup root, so every id must belong to that view or to one of its
   * children.
   */
  public ProfileTenantsTenantView_ViewBinding(ProfileTenantsTenantView target) {
    this(target, target);
  }

  public ProfileTenantsTenantView_ViewBinding(final ProfileTenantsTenantView target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.profile_tenants_tenant_image_view, "field 'imageView'", ImageView.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.profile_tenants_tenant_name_label, "field 'nameLabel'", TextView.class);
    target.cardView = Utils.findRequiredView(source, R.id.card_view_container, "field 'cardView'");
    // No field receives this view because only the click handler is bound to it. The view7f090a96
    // field is therefore its only reference for unbinding.
    view = Utils.findRequiredView(source, R.id.profile_tenants_tenant_view, "method 'openTenant'");
    view7f090a96 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTenant();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileTenantsTenantView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.nameLabel = null;
    target.cardView = null;

    // Removing the listener drops its reference to the target, which was set when the view was
    // bound.
    view7f090a96.setOnClickListener(null);
    view7f090a96 = null;
  }
}
