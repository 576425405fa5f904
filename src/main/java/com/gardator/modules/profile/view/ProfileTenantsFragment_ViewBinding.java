/*
 * Binds the tenants profile fragment's title, loaded, empty, loading and container views from a
 * source view into the fragment's fields, and sends taps on the own-empty view to showSearchTab.
 * The constructor does every lookup once, and unbind later nulls those fields and removes the
 * click listener. Each binding can be unbound only once.
 */
package com.gardator.modules.profile.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ProfileTenantsFragment_ViewBinding implements Unbinder {
  private ProfileTenantsFragment target;

  /**
   * Holds the own-empty view so that unbind can still remove its click listener after the
   * fragment's field has been cleared.
   */
  private View view7f090a93;

  public ProfileTenantsFragment_ViewBinding(final ProfileTenantsFragment target, View source) {
    this.target = target;

    View view;
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.profile_tenants_title_label, "field 'titleLabel'", TextView.class);
    target.loadedView = Utils.findRequiredView(source, R.id.profile_tenants_loaded_view, "field 'loadedView'");
    // If no view has this id, the bind throws at this point, and the error message names both the
    // field and the click handler.
    view = Utils.findRequiredView(source, R.id.profile_tenants_own_empty_view, "field 'emptyOwnView' and method 'showSearchTab'");
    target.emptyOwnView = view;
    view7f090a93 = view;
    // Taps that come in quick succession are dropped, so a double tap does not call showSearchTab
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearchTab();
      }
    });
    target.emptyOtherView = Utils.findRequiredView(source, R.id.profile_tenants_other_empty_view, "field 'emptyOtherView'");
    target.loadingView = Utils.findRequiredView(source, R.id.profile_tenants_loading_view, "field 'loadingView'");
    target.tenantsContainerView = Utils.findRequiredViewAsType(source, R.id.profile_tenants_container_view, "field 'tenantsContainerView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ProfileTenantsFragment target = this.target;
    // Nulling target first means a second unbind fails here instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLabel = null;
    target.loadedView = null;
    target.emptyOwnView = null;
    target.emptyOtherView = null;
    target.loadingView = null;
    target.tenantsContainerView = null;

    view7f090a93.setOnClickListener(null);
    view7f090a93 = null;
  }
}
