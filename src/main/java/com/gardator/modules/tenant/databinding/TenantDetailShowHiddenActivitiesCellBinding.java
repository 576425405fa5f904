/*
 * Wraps a LinearLayout root together with the Switch and TextView found inside it, so callers use
 * fields instead of repeated lookups. bind finds both children in order and either returns a
 * filled binding or throws, naming the first id it could not find.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tenant.R;

public final class TenantDetailShowHiddenActivitiesCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch hiddenActivitiesSwitch;

  @NonNull
  public final TextView hiddenActivitiesLabel;

  private TenantDetailShowHiddenActivitiesCellBinding(@NonNull LinearLayout rootView,
      @NonNull Switch hiddenActivitiesSwitch, @NonNull TextView hiddenActivitiesLabel) {
    this.rootView = rootView;
    this.hiddenActivitiesSwitch = hiddenActivitiesSwitch;
    this.hiddenActivitiesLabel = hiddenActivitiesLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailShowHiddenActivitiesCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.J1;
      Switch hiddenActivitiesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hiddenActivitiesSwitch == null) {
        break missingId;
      }

      // Example: if the switch was found but the label is not, id stays at R.id.K1 when the block
      // is left, so the message names that resource.
      id = R.id.K1;
      TextView hiddenActivitiesLabel = ViewBindings.findChildViewById(rootView, id);
      if (hiddenActivitiesLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even though
      // both children were found.
      return new TenantDetailShowHiddenActivitiesCellBinding((LinearLayout) rootView,
          hiddenActivitiesSwitch, hiddenActivitiesLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
