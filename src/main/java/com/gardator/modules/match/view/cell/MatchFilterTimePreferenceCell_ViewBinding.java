/*
 * Binds a MatchFilterTimePreferenceCell's timeLabel to the required TextView with id
 * title_text_view under source. unbind clears the label, and a second unbind throws
 * IllegalStateException.
 */
package com.gardator.modules.match.view.cell;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class MatchFilterTimePreferenceCell_ViewBinding implements Unbinder {
  private MatchFilterTimePreferenceCell target;

  public MatchFilterTimePreferenceCell_ViewBinding(MatchFilterTimePreferenceCell target,
      View source) {
    this.target = target;

    target.timeLabel = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'timeLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchFilterTimePreferenceCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeLabel = null;
  }
}
