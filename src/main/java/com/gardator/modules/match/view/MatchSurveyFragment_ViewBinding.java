/*
 * Wires a MatchSurveyFragment to its view tree. The constructor looks up each view by resource id
 * under the given root and stores eleven of them in the fragment's fields. It also attaches
 * debounced tap listeners that call the fragment's handler methods. Every view that got a listener
 * is also kept in this object's own fields, so unbind can detach those listeners later. Bind once
 * with the fragment's root view, then call unbind exactly once when the views go away; a second
 * call throws.
 */
package com.gardator.modules.match.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.player.GardatorPlayerView;

public final class MatchSurveyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private MatchSurveyFragment target;

  /**
   * Each View field here holds a view that received a click listener, kept only so unbind can
   * remove it. The toolbar back view and the promoter, detractor and passive image views are held
   * nowhere else.
   */
  private View sendButtonView;

  private View resultsButtonView;

  private View toolbarBackButtonView;

  private View promoterImageView;

  private View detractorImageView;

  private View passiveImageView;

  private View reviewLessButtonView;

  private View reviewEqualButtonView;

  private View reviewMoreButtonView;

  private View skipReviewButtonView;

  /**
   * Every lookup is required, so a missing id throws IllegalStateException quoting the given
   * description. Fields and listeners set before the failing lookup stay set.
   */
  public MatchSurveyFragment_ViewBinding(final MatchSurveyFragment target, View source) {
    this.target = target;

    View view;
    target.questionView = Utils.findRequiredView(source, R.id.match_survey_question_view, "field 'questionView'");
    target.moreInfoQuestionView = Utils.findRequiredView(source, R.id.match_survey_info_question_view, "field 'moreInfoQuestionView'");
    target.playerReviewView = Utils.findRequiredView(source, R.id.match_survey_player_review_view, "field 'playerReviewView'");
    target.successView = Utils.findRequiredView(source, R.id.match_survey_success_view, "field 'successView'");
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    // The AsType lookups also cast the view. A view of another class under that id throws instead
    // of being stored.
    target.moreInfoQuestionLabel = Utils.findRequiredViewAsType(source, R.id.match_survey_info_question_text_view, "field 'moreInfoQuestionLabel'", TextView.class);
    target.moreInfoQuestionImageView = Utils.findRequiredViewAsType(source, R.id.match_survey_info_question_image_view, "field 'moreInfoQuestionImageView'", ImageView.class);
    target.moreInfoAnswerStackView = Utils.findRequiredViewAsType(source, R.id.match_survey_info_question_answers_view_group, "field 'moreInfoAnswerStackView'", ViewGroup.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.match_survey_review_players_player_view, "field 'playerView'", GardatorPlayerView.class);
    // One lookup serves both the sendButton field and the click handler. The view is found once,
    // and castView then throws if it is not a Button.
    view = Utils.findRequiredView(source, R.id.match_survey_send_button, "field 'sendButton' and method 'send$app_productionRelease'");
    target.sendButton = Utils.castView(view, R.id.match_survey_send_button, "field 'sendButton'", Button.class);
    sendButtonView = view;
    // After a tap fires, further taps on any debounced view are ignored until a re-enable posted
    // to the main thread runs. This stops a quick double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The anonymous listener captures the final target parameter, so the view keeps the
        // fragment reachable until unbind removes the listener.
        target.send$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_survey_results_button, "field 'resultsButton' and method 'results$app_productionRelease'");
    target.resultsButton = Utils.castView(view, R.id.match_survey_results_button, "field 'resultsButton'", Button.class);
    resultsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.results$app_productionRelease();
      }
    });
    // The back button needs only a handler, so no fragment field is set and the view is kept only
    // in toolbarBackButtonView.
    view = Utils.findRequiredView(source, R.id.toolbar_back_button, "method 'dismiss$app_productionRelease'");
    toolbarBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.dismiss$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.macth_survey_nps_promoter_image_view, "method 'promoter$app_productionRelease'");
    promoterImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.promoter$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.macth_survey_nps_detractor_image_view, "method 'detractor$app_productionRelease'");
    detractorImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.detractor$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.macth_survey_nps_passive_image_view, "method 'passive$app_productionRelease'");
    passiveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.passive$app_productionRelease();
      }
    });
    // The four player review buttons are bound the same way, each to its own handler, with no
    // fragment field.
    view = Utils.findRequiredView(source, R.id.match_survey_player_review_less_button, "method 'reviewLess$app_productionRelease'");
    reviewLessButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.reviewLess$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_survey_player_review_equal_button, "method 'reviewEqual$app_productionRelease'");
    reviewEqualButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.reviewEqual$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_survey_player_review_more_button, "method 'reviewMore$app_productionRelease'");
    reviewMoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.reviewMore$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_survey_player_review_skip_button, "method 'skipReview$app_productionRelease'");
    skipReviewButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.skipReview$app_productionRelease();
      }
    });
  }

  /**
   * The target is read into a local and the field is cleared before any other work. A second call
   * therefore sees null and throws instead of touching already-cleared views.
   */
  @Override
  public void unbind() {
    MatchSurveyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to views from this tree, so it no longer holds them after
    // unbind.
    target.questionView = null;
    target.moreInfoQuestionView = null;
    target.playerReviewView = null;
    target.successView = null;
    target.loadingView = null;
    target.moreInfoQuestionLabel = null;
    target.moreInfoQuestionImageView = null;
    target.moreInfoAnswerStackView = null;
    target.playerView = null;
    target.sendButton = null;
    target.resultsButton = null;

    // Each listener holds the fragment, so it is removed before the view reference is dropped;
    // otherwise the views would keep the fragment reachable.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    resultsButtonView.setOnClickListener(null);
    resultsButtonView = null;
    toolbarBackButtonView.setOnClickListener(null);
    toolbarBackButtonView = null;
    promoterImageView.setOnClickListener(null);
    promoterImageView = null;
    detractorImageView.setOnClickListener(null);
    detractorImageView = null;
    passiveImageView.setOnClickListener(null);
    passiveImageView = null;
    reviewLessButtonView.setOnClickListener(null);
    reviewLessButtonView = null;
    reviewEqualButtonView.setOnClickListener(null);
    reviewEqualButtonView = null;
    reviewMoreButtonView.setOnClickListener(null);
    reviewMoreButtonView = null;
    skipReviewButtonView.setOnClickListener(null);
    skipReviewButtonView = null;
  }
}
