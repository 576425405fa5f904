/*
 * Binds the debt list cell's five text views and its clickable area to the cell's fields, and
 * sends taps on that area to onClick$app_productionRelease through a debouncing listener. The
 * constructor does every lookup against the given source view. unbind later clears the same fields
 * and the listener, and can run only once per binding.
 */
package com.gardator.modules.payment.deprecated.debt.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class DebtListCell_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; a null value marks the binding as already cleared.
   */
  private DebtListCell target;

  private View view7f090217;

  public DebtListCell_ViewBinding(final DebtListCell target, View source) {
    this.target = target;

    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.debt_list_cell_amount_textView, "field 'amountTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.debt_list_cell_title_textView, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.debt_list_cell_subtitle_textView, "field 'subTitleTextView'", TextView.class);
    target.dayMonthTextView = Utils.findRequiredViewAsType(source, R.id.debt_list_cell_day_month, "field 'dayMonthTextView'", TextView.class);
    target.dayWeekTextView = Utils.findRequiredViewAsType(source, R.id.debt_list_cell_day_week, "field 'dayWeekTextView'", TextView.class);
    // Kept in this binding rather than on the cell, because unbind needs it to remove the click
    // listener. The description string is what a failed lookup's exception message names.
    view7f090217 = Utils.findRequiredView(source, R.id.debt_list_cell_view, "method 'onClick$app_productionRelease'");
    view7f090217.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    DebtListCell target = this.target;
    // Because target is cleared before the fields, a second call to unbind fails here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountTextView = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.dayMonthTextView = null;
    target.dayWeekTextView = null;

    view7f090217.setOnClickListener(null);
    view7f090217 = null;
  }
}
