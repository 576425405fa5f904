/*
 * Wraps a RelativeLayout root with a label TextView and a Switch, and exposes the root a second
 * time as container. bind finds the label, then the switch, and throws with the first missing id.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tenant.R;

public final class TenantDetailToggleCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final Switch toggle;

  private TenantDetailToggleCellBinding(@NonNull RelativeLayout rootView, @NonNull TextView label,
      @NonNull RelativeLayout container, @NonNull Switch toggle) {
    this.rootView = rootView;
    this.label = label;
    this.container = container;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailToggleCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.f2;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // container is the root itself, not a child lookup, so container and getRoot() refer to the
      // same view; the cast throws ClassCastException on a non-RelativeLayout root before the
      // switch is searched.
      RelativeLayout container = (RelativeLayout) rootView;

      // If only the switch is absent, id holds R.id.g2 when the block is left and that name is
      // reported.
      id = R.id.g2;
      Switch toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      return new TenantDetailToggleCellBinding((RelativeLayout) rootView, label, container, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
