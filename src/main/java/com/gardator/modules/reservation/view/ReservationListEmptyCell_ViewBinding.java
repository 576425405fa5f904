/*
 * Binds a ReservationListEmptyCell to its view: the constructor fills emptyLabel and actionButton
 * from required IDs and routes debounced clicks on the button to loadMore$app_productionRelease,
 * and unbind clears those fields and the listener, once only.
 */
package com.gardator.modules.reservation.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ReservationListEmptyCell_ViewBinding implements Unbinder {
  private ReservationListEmptyCell target;

  /**
   * Kept so unbind can still detach the listener after the cell's actionButton field has been
   * nulled.
   */
  private View actionButtonView;

  public ReservationListEmptyCell_ViewBinding(final ReservationListEmptyCell target, View source) {
    this.target = target;

    target.emptyLabel = Utils.findRequiredViewAsType(source, R.id.reservation_list_empty_cell_text_view, "field 'emptyLabel'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.reservation_list_empty_cell_button, "field 'actionButton' and method 'loadMore$app_productionRelease'");
    target.actionButton = Utils.castView(view, R.id.reservation_list_empty_cell_button, "field 'actionButton'", Button.class);
    actionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadMore$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    ReservationListEmptyCell target = this.target;
    // A second unbind finds target null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLabel = null;
    target.actionButton = null;

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
