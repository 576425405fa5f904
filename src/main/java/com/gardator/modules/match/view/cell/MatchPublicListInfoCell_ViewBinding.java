/*
 * Binds a MatchPublicListInfoCell to its title and message text views using ButterKnife, and
 * unbind nulls both fields again.
 */
package com.gardator.modules.match.view.cell;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class MatchPublicListInfoCell_ViewBinding implements Unbinder {
  private MatchPublicListInfoCell target;

  public MatchPublicListInfoCell_ViewBinding(MatchPublicListInfoCell target, View source) {
    this.target = target;

    // Both lookups throw during construction if the layout lacks either ID or the view found is
    // not a TextView.
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.match_cell_info_title_text_view, "field 'titleLabel'", TextView.class);
    target.messageLabel = Utils.findRequiredViewAsType(source, R.id.match_cell_info_message_text_view, "field 'messageLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchPublicListInfoCell target = this.target;
    // Only the first unbind passes this check. Any later call throws, because target is cleared
    // right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLabel = null;
    target.messageLabel = null;
  }
}
