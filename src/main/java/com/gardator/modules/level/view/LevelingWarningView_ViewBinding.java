/*
 * Stores the warning view's text label found in its own subtree, and unbind nulls it again; a
 * second unbind throws IllegalStateException.
 */
package com.gardator.modules.level.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class LevelingWarningView_ViewBinding implements Unbinder {
  private LevelingWarningView target;

  public LevelingWarningView_ViewBinding(LevelingWarningView target) {
    // Delegating with the view as source means the label is searched for among the view's own
    // children.
    this(target, target);
  }

  public LevelingWarningView_ViewBinding(LevelingWarningView target, View source) {
    this.target = target;

    target.warningLabel = Utils.findRequiredViewAsType(source, R.id.leveling_warning_text_view, "field 'warningLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    LevelingWarningView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warningLabel = null;
  }
}
