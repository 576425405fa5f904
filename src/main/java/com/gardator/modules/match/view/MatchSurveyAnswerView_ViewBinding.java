/*
 * Binds a MatchSurveyAnswerView's fields to its own child views: the answer label, radio image and
 * comment field parts. It also makes the whole answer group a debounced click target that calls
 * selectedOption$app_productionRelease. The clicked group is kept here so unbind can remove its
 * listener after clearing the view's fields. unbind may run only once.
 */
package com.gardator.modules.match.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.textfield.GardatorTextField;

public final class MatchSurveyAnswerView_ViewBinding implements Unbinder {
  private MatchSurveyAnswerView target;

  private View answerGroupView;

  /**
   * Passing target as both arguments resolves every id inside the view's own hierarchy. This suits
   * a custom view that inflates its own content.
   */
  public MatchSurveyAnswerView_ViewBinding(MatchSurveyAnswerView target) {
    this(target, target);
  }

  public MatchSurveyAnswerView_ViewBinding(final MatchSurveyAnswerView target, View source) {
    this.target = target;

    View view;
    target.answerLabel = Utils.findRequiredViewAsType(source, R.id.match_survey_answer_text_view, "field 'answerLabel'", TextView.class);
    target.answerRadioImageView = Utils.findRequiredViewAsType(source, R.id.match_survey_answer_image_view, "field 'answerRadioImageView'", ImageView.class);
    target.answerTextFieldView = Utils.findRequiredView(source, R.id.match_survey_answer_comments_view, "field 'answerTextFieldView'");
    target.answerTextField = Utils.findRequiredViewAsType(source, R.id.match_survey_answer_comments_text_field, "field 'answerTextField'", GardatorTextField.class);
    target.answerTextInfoLabel = Utils.findRequiredViewAsType(source, R.id.match_survey_answer_comments_info_text_view, "field 'answerTextInfoLabel'", TextView.class);
    // Clicks are attached to the answer group rather than to the radio image, so the group as a
    // whole acts as the selection target.
    view = Utils.findRequiredView(source, R.id.match_survey_answer_view_group, "method 'selectedOption$app_productionRelease'");
    answerGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedOption$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    MatchSurveyAnswerView target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerLabel = null;
    target.answerRadioImageView = null;
    target.answerTextFieldView = null;
    target.answerTextField = null;
    target.answerTextInfoLabel = null;

    // Detaching the listener releases the captured view reference. Nulling the field afterwards
    // leaves no view held by this binding.
    answerGroupView.setOnClickListener(null);
    answerGroupView = null;
  }
}
