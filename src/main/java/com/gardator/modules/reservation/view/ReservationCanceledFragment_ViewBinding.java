/*
 * Binds the tenant name and date labels of the canceled-reservation fragment from a source view,
 * and clears them in unbind, which can run only once. If either id is missing from the source, the
 * bind throws.
 */
package com.gardator.modules.reservation.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ReservationCanceledFragment_ViewBinding implements Unbinder {
  private ReservationCanceledFragment target;

  public ReservationCanceledFragment_ViewBinding(ReservationCanceledFragment target, View source) {
    this.target = target;

    target.tenantNameLabel = Utils.findRequiredViewAsType(source, R.id.reservation_canceled_name, "field 'tenantNameLabel'", TextView.class);
    target.dateLabel = Utils.findRequiredViewAsType(source, R.id.reservation_canceled_date, "field 'dateLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    ReservationCanceledFragment target = this.target;
    // Only one unbind is allowed per binding, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tenantNameLabel = null;
    target.dateLabel = null;
  }
}
