/*
 * Fills the question view's label and answers container from the view hierarchy and clears them
 * again on unbind; there is no click handling.
 */
package com.gardator.modules.level.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class LevelingQuestionView_ViewBinding implements Unbinder {
  private LevelingQuestionView target;

  public LevelingQuestionView_ViewBinding(LevelingQuestionView target) {
    // The view binds from its own children, so it is both target and source.
    this(target, target);
  }

  public LevelingQuestionView_ViewBinding(LevelingQuestionView target, View source) {
    this.target = target;

    target.questionLabel = Utils.findRequiredViewAsType(source, R.id.leveling_question_view_question_text_view, "field 'questionLabel'", TextView.class);
    target.answersStackView = Utils.findRequiredViewAsType(source, R.id.leveling_question_answers_view_group, "field 'answersStackView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    LevelingQuestionView target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionLabel = null;
    target.answersStackView = null;
  }
}
