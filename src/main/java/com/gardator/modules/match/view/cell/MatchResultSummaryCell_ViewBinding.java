/*
 * Binds the day, month, name, description and status text views of a MatchResultSummaryCell using
 * ButterKnife. unbind nulls the same five fields so the cell stops referencing its views.
 */
package com.gardator.modules.match.view.cell;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class MatchResultSummaryCell_ViewBinding implements Unbinder {
  private MatchResultSummaryCell target;

  public MatchResultSummaryCell_ViewBinding(MatchResultSummaryCell target, View source) {
    this.target = target;

    // A missing ID or a view that is not a TextView throws while the binding is built, naming the
    // field from the description string.
    target.dayLabel = Utils.findRequiredViewAsType(source, R.id.match_result_cell_day_text_view, "field 'dayLabel'", TextView.class);
    target.monthLabel = Utils.findRequiredViewAsType(source, R.id.match_result_cell_month_text_view, "field 'monthLabel'", TextView.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.match_result_cell_name_text_view, "field 'nameLabel'", TextView.class);
    target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.match_result_cell_description_text_view, "field 'descriptionLabel'", TextView.class);
    target.statusLabel = Utils.findRequiredViewAsType(source, R.id.match_result_cell_status_text_view, "field 'statusLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchResultSummaryCell target = this.target;
    // Guards against a second unbind, which would find target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayLabel = null;
    target.monthLabel = null;
    target.nameLabel = null;
    target.descriptionLabel = null;
    target.statusLabel = null;
  }
}
