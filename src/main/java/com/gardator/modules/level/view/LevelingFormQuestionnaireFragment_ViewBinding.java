/*
 * Connects the leveling questionnaire fragment to its views in source, each looked up by id, cast
 * to its declared type and stored on the fragment, and routes continue button clicks to confirm
 * through a debouncing listener. Views are bound in order, so a missing id throws partway, leaving
 * earlier fields set and later ones null. unbind releases everything and may be called only once.
 */
package com.gardator.modules.level.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

/**
 * Binds the questionnaire fragment's scroll view, container, loading view and continue button. The
 * button calls confirm.
 */
public final class LevelingFormQuestionnaireFragment_ViewBinding implements Unbinder {
  private LevelingFormQuestionnaireFragment target;
  /**
   * Held only so unbind can remove the listener; the fragment keeps its own reference in
   * continueButton.
   */
  private View continueButtonView;

  public LevelingFormQuestionnaireFragment_ViewBinding(
      final LevelingFormQuestionnaireFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.leveling_questionnaire_scroll_view, "field 'scrollView'", ScrollView.class);
    target.stackView = Utils.findRequiredViewAsType(source, R.id.leveling_questionnaire_view_group, "field 'stackView'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.leveling_form_questionnaire_continue_button, "field 'continueButton' and method 'confirm'");
    target.continueButton = Utils.castView(view, R.id.leveling_form_questionnaire_continue_button, "field 'continueButton'", Button.class);
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.confirm();
      }
    });
    target.loadingView = Utils.findRequiredView(source, R.id.leveling_questionnaire_loading_view, "field 'loadingView'");
  }

  @Override
  public void unbind() {
    LevelingFormQuestionnaireFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.stackView = null;
    target.continueButton = null;
    target.loadingView = null;

    // Removing the listener breaks the link from the button view back to the fragment, which the
    // anonymous listener holds through target.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
