/*
 * Binds a ConstraintLayout root and the single TextView inside it; with only one child to find,
 * bind checks it directly instead of using a labeled block.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tenant.R;

public final class TenantDetailTimeViewCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView timeText;

  private TenantDetailTimeViewCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailTimeViewCellBinding bind(@NonNull View rootView) {
    int id = R.id.t2;
    TextView timeText = ViewBindings.findChildViewById(rootView, id);
    // A null result means no child with this id exists under the root; the exception carries its
    // resource name so the failing layout can be traced.
    if (timeText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new TenantDetailTimeViewCellBinding((ConstraintLayout) rootView, timeText);
  }
}
