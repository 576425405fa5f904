/*
 * Binds the single confidenceInfoMessageLabel field of a MatchDetailConfidenceInfoFragment to a
 * TextView found by id in the source view, and unbind sets it back to null.
 */
package com.gardator.modules.match.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class MatchDetailConfidenceInfoFragment_ViewBinding implements Unbinder {
  private MatchDetailConfidenceInfoFragment target;

  public MatchDetailConfidenceInfoFragment_ViewBinding(MatchDetailConfidenceInfoFragment target,
      View source) {
    this.target = target;

    target.confidenceInfoMessageLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_confidence_info_message_text_view, "field 'confidenceInfoMessageLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchDetailConfidenceInfoFragment target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confidenceInfoMessageLabel = null;
  }
}
