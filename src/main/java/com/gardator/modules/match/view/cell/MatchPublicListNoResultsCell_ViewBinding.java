/*
 * Binds the single message text view of a MatchPublicListNoResultsCell through ButterKnife and
 * clears it in unbind.
 */
package com.gardator.modules.match.view.cell;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class MatchPublicListNoResultsCell_ViewBinding implements Unbinder {
  private MatchPublicListNoResultsCell target;

  public MatchPublicListNoResultsCell_ViewBinding(MatchPublicListNoResultsCell target,
      View source) {
    this.target = target;

    target.messageLabel = Utils.findRequiredViewAsType(source, R.id.match_list_assistant_message_text_view, "field 'messageLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchPublicListNoResultsCell target = this.target;
    // A repeated unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageLabel = null;
  }
}
