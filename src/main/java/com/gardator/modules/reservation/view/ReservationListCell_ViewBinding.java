/*
 * Binds the six text views of a reservation list cell from a source view into the cell's fields:
 * tenant name, day, month, time, description and status. Nothing is clickable, so unbind only
 * nulls these fields.
 */
package com.gardator.modules.reservation.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ReservationListCell_ViewBinding implements Unbinder {
  private ReservationListCell target;

  /**
   * Every lookup is required and typed as TextView. A missing id, or a view of another type,
   * throws with a message naming the field.
   */
  public ReservationListCell_ViewBinding(ReservationListCell target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.tenant_name_text_view, "field 'nameTextView'", TextView.class);
    target.dayTextView = Utils.findRequiredViewAsType(source, R.id.day_text_view, "field 'dayTextView'", TextView.class);
    target.monthTextView = Utils.findRequiredViewAsType(source, R.id.month_text_view, "field 'monthTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'timeTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.status_text_view, "field 'statusTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local before nulling it lets the clearing below go ahead, while any
    // second call is rejected.
    ReservationListCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.dayTextView = null;
    target.monthTextView = null;
    target.timeTextView = null;
    target.descriptionTextView = null;
    target.statusTextView = null;
  }
}
