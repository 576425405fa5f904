/*
 * Connects a MatchPendingResultCell to its layout with ButterKnife. The constructor looks up four
 * text views inside the given source view and stores them on the cell's fields, and unbind clears
 * those fields again. The constructor must run before the cell reads its labels, and unbind may be
 * called only once.
 */
package com.gardator.modules.match.view.cell;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class MatchPendingResultCell_ViewBinding implements Unbinder {
  private MatchPendingResultCell target;

  public MatchPendingResultCell_ViewBinding(MatchPendingResultCell target, View source) {
    this.target = target;

    target.dayLabel = Utils.findRequiredViewAsType(source, R.id.match_pending_result_cell_day_text_view, "field 'dayLabel'", TextView.class);
    target.monthLabel = Utils.findRequiredViewAsType(source, R.id.match_pending_result_cell_month_text_view, "field 'monthLabel'", TextView.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.match_pending_result_cell_name_text_view, "field 'nameLabel'", TextView.class);
    target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.match_pending_result_cell_description_text_view, "field 'descriptionLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchPendingResultCell target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayLabel = null;
    target.monthLabel = null;
    target.nameLabel = null;
    target.descriptionLabel = null;
  }
}
