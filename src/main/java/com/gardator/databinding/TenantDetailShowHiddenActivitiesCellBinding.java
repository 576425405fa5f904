/*
 * Binds the show hidden activities cell layout, a LinearLayout root holding a required Switch and
 * its title TextView, and exposes all three as final fields. The inflate overloads inflate the
 * layout and hand the root to bind. bind finds both children by id, the switch first, and throws a
 * NullPointerException naming whichever is missing first.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantDetailShowHiddenActivitiesCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch tenantDetailShowAllSwitch;

  @NonNull
  public final TextView tenantDetailShowAllSwitchTitle;

  private TenantDetailShowHiddenActivitiesCellBinding(@NonNull LinearLayout rootView,
      @NonNull Switch tenantDetailShowAllSwitch, @NonNull TextView tenantDetailShowAllSwitchTitle) {
    this.rootView = rootView;
    this.tenantDetailShowAllSwitch = tenantDetailShowAllSwitch;
    this.tenantDetailShowAllSwitchTitle = tenantDetailShowAllSwitchTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailShowHiddenActivitiesCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailShowHiddenActivitiesCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the result is always the layout root. When attachToParent is
    // true the root is added to parent below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.tenant_detail_show_hidden_activities_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailShowHiddenActivitiesCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tenant_detail_show_all_switch;
      Switch tenantDetailShowAllSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailShowAllSwitch == null) {
        break missingId;
      }

      id = R.id.tenant_detail_show_all_switch_title;
      TextView tenantDetailShowAllSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailShowAllSwitchTitle == null) {
        break missingId;
      }

      // The cast succeeds only if rootView is a LinearLayout.
      return new TenantDetailShowHiddenActivitiesCellBinding((LinearLayout) rootView,
          tenantDetailShowAllSwitch, tenantDetailShowAllSwitchTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
