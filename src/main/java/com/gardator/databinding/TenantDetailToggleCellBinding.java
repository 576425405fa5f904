/*
 * Binds the tenant_detail_toggle_cell layout, a RelativeLayout root, to a TextView, a Switch, and
 * a RelativeLayout field that is the root itself. bind looks up the text view and then the switch
 * by id. It throws a NullPointerException naming the first one missing, and otherwise builds the
 * binding.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantDetailToggleCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tenantDetailToggleCellTextView;

  /**
   * Holds the same object as rootView and getRoot. bind assigns it from the root rather than
   * looking it up.
   */
  @NonNull
  public final RelativeLayout tenantDetailToggleCellViewGroup;

  @NonNull
  public final Switch tenantDetailToggleCellViewSwitch;

  private TenantDetailToggleCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tenantDetailToggleCellTextView,
      @NonNull RelativeLayout tenantDetailToggleCellViewGroup,
      @NonNull Switch tenantDetailToggleCellViewSwitch) {
    this.rootView = rootView;
    this.tenantDetailToggleCellTextView = tenantDetailToggleCellTextView;
    this.tenantDetailToggleCellViewGroup = tenantDetailToggleCellViewGroup;
    this.tenantDetailToggleCellViewSwitch = tenantDetailToggleCellViewSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailToggleCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the cell is only inflated, not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailToggleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the cell root. The attach below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tenant_detail_toggle_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailToggleCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tenant_detail_toggle_cell_text_view;
      TextView tenantDetailToggleCellTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailToggleCellTextView == null) {
        break missingId;
      }

      // There is no lookup or null check here, because the field is the root itself, so only the
      // two child ids can trigger the missing-view error. The cast throws ClassCastException for a
      // root of another type, before the switch is looked up.
      RelativeLayout tenantDetailToggleCellViewGroup = (RelativeLayout) rootView;

      // id is reassigned only for real lookups. For example, if the text view exists but the
      // switch is missing, id holds R.id.tenant_detail_toggle_cell_view_switch at the break.
      id = R.id.tenant_detail_toggle_cell_view_switch;
      Switch tenantDetailToggleCellViewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailToggleCellViewSwitch == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as the view group field, so both hold the same
      // object.
      return new TenantDetailToggleCellBinding((RelativeLayout) rootView,
          tenantDetailToggleCellTextView, tenantDetailToggleCellViewGroup,
          tenantDetailToggleCellViewSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
