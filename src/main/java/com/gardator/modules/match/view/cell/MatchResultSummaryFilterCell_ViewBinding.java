/*
 * Binds the name and amount text views of a MatchResultSummaryFilterCell through ButterKnife and
 * clears them in unbind.
 */
package com.gardator.modules.match.view.cell;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class MatchResultSummaryFilterCell_ViewBinding implements Unbinder {
  private MatchResultSummaryFilterCell target;

  public MatchResultSummaryFilterCell_ViewBinding(MatchResultSummaryFilterCell target,
      View source) {
    this.target = target;

    // These IDs are looked up only within the source view given here, so views with the same
    // generic IDs elsewhere on screen are not picked up.
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameLabel'", TextView.class);
    target.amountLabel = Utils.findRequiredViewAsType(source, R.id.amount_text_view, "field 'amountLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchResultSummaryFilterCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameLabel = null;
    target.amountLabel = null;
  }
}
