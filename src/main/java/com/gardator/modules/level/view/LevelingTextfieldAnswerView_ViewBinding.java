/*
 * Binds the text field answer view's single GardatorTextField and clears it on unbind; it adds no
 * listeners.
 */
package com.gardator.modules.level.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.textfield.GardatorTextField;

public final class LevelingTextfieldAnswerView_ViewBinding implements Unbinder {
  private LevelingTextfieldAnswerView target;

  public LevelingTextfieldAnswerView_ViewBinding(LevelingTextfieldAnswerView target) {
    // The view is its own source, so the lookup searches the view's own children.
    this(target, target);
  }

  public LevelingTextfieldAnswerView_ViewBinding(LevelingTextfieldAnswerView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a GardatorTextField.
    target.textField = Utils.findRequiredViewAsType(source, R.id.leveling_textfield_answer_gardator_textfield, "field 'textField'", GardatorTextField.class);
  }

  @Override
  public void unbind() {
    LevelingTextfieldAnswerView target = this.target;
    // Nulling target makes any later unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textField = null;
  }
}
