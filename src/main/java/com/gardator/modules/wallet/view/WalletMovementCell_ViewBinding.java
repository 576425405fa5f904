/*
 * Binds a WalletMovementCell to its row view. Five text views are looked up by id and stored in
 * the cell's fields, and the subtitle view also gets a debounced click listener that calls
 * subtitleAction. unbind clears those fields and the listener, and it may be called only once per
 * binding.
 */
package com.gardator.modules.wallet.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class WalletMovementCell_ViewBinding implements Unbinder {
  private WalletMovementCell target;

  /**
   * Holds the subtitle view apart from the cell's field so unbind can still remove its listener
   * after that field is nulled.
   */
  private View boundSubtitleView;

  public WalletMovementCell_ViewBinding(WalletMovementCell target, View source) {
    this.target = target;

    View view;
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.wallet_movement_cell_amount_textView, "field 'amountTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.wallet_movement_cell_title_textView, "field 'titleTextView'", TextView.class);
    // The description string is used only in the exception message when the id is missing or the
    // view is not a TextView.
    view = Utils.findRequiredView(source, R.id.wallet_movement_cell_subtitle_textView, "field 'subTitleTextView' and method 'subtitleAction$app_productionRelease'");
    target.subTitleTextView = Utils.castView(view, R.id.wallet_movement_cell_subtitle_textView, "field 'subTitleTextView'", TextView.class);
    boundSubtitleView = view;
    // The listener holds the cell through target until unbind replaces the listener with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subtitleAction();
      }
    });
    target.dayMonthTextView = Utils.findRequiredViewAsType(source, R.id.wallet_movement_day_month, "field 'dayMonthTextView'", TextView.class);
    target.dayWeekTextView = Utils.findRequiredViewAsType(source, R.id.wallet_movement_day_week, "field 'dayWeekTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletMovementCell target = this.target;
    // A second call finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountTextView = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.dayMonthTextView = null;
    target.dayWeekTextView = null;

    boundSubtitleView.setOnClickListener(null);
    boundSubtitleView = null;
  }
}
