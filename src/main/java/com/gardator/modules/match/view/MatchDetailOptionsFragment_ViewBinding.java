/*
 * Connects a MatchDetailOptionsFragment to its option rows. Each of eleven ids is looked up in the
 * root view, and nine of the rows are stored on the fragment as plain View fields. Every row gets
 * a debounced click listener that calls a fragment method. Two pairs share a handler: players and
 * edit-players both call showPlayers, and results and add-result both call showResults. The share
 * and feedback rows are held only by this binding. unbind nulls the nine fragment fields, detaches
 * all eleven listeners, and throws if repeated.
 */
package com.gardator.modules.match.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class MatchDetailOptionsFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a later unbind sees null and throws.
   */
  private MatchDetailOptionsFragment target;

  /**
   * Each of these eleven fields holds a row so unbind can remove its listener, whether or not the
   * fragment has a field for that row.
   */
  private View reservationClickable;

  private View playersClickable;

  private View editPlayersClickable;

  private View resultsClickable;

  private View cancelEnrollmentClickable;

  private View cancellationPolicyClickable;

  private View addResultClickable;

  private View surveyClickable;

  private View confirmationResendClickable;

  private View shareClickable;

  private View feedbackClickable;

  /**
   * Any missing id throws IllegalStateException, so the layout must contain all eleven rows for
   * binding to succeed.
   */
  public MatchDetailOptionsFragment_ViewBinding(MatchDetailOptionsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.match_detail_options_reservation, "field 'reservationView' and method 'showReservation'");
    // No cast is done here; the field is a plain View, so any view type at this id is accepted.
    target.reservationView = view;
    reservationClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showReservation();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_detail_options_players, "field 'playersView' and method 'showPlayers'");
    target.playersView = view;
    playersClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPlayers();
      }
    });
    // Calls the same showPlayers handler as the players row, so changing that method affects both
    // rows.
    view = Utils.findRequiredView(source, R.id.match_detail_options_edit_players, "field 'editPlayersView' and method 'showPlayers'");
    target.editPlayersView = view;
    editPlayersClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPlayers();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_detail_options_results, "field 'resultsView' and method 'showResults'");
    target.resultsView = view;
    resultsClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showResults();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_detail_options_cancel_reservation, "field 'cancelEnrollmentView' and method 'cancelEnrollment'");
    target.cancelEnrollmentView = view;
    cancelEnrollmentClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelEnrollment();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_detail_options_cancelation_policy, "field 'cancellationPolicyView' and method 'showCancelationPolicy'");
    target.cancellationPolicyView = view;
    cancellationPolicyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCancelationPolicy();
      }
    });
    // Shares showResults with the results row above, so the two rows trigger identical behaviour.
    view = Utils.findRequiredView(source, R.id.match_detail_options_add_result, "field 'addResultView' and method 'showResults'");
    target.addResultView = view;
    addResultClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showResults();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_detail_options_match_survey, "field 'surveyView' and method 'showSurvey'");
    target.surveyView = view;
    surveyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSurvey();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_detail_options_resend_confirmation, "field 'confirmationResendView' and method 'resendConfirmation'");
    target.confirmationResendView = view;
    confirmationResendClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendConfirmation();
      }
    });
    // Bound only for its click. The fragment has no field for this row, so shareClickable is the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.match_detail_options_share, "method 'shareMatch'");
    shareClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareMatch();
      }
    });
    // Same pattern as the share row: a listener only, with no fragment field.
    view = Utils.findRequiredView(source, R.id.match_detail_options_feedback, "method 'showFeedback'");
    feedbackClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFeedback();
      }
    });
  }

  @Override
  public void unbind() {
    MatchDetailOptionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nine rows stored on the fragment are cleared here; share and feedback have no
    // fragment field.
    target.reservationView = null;
    target.playersView = null;
    target.editPlayersView = null;
    target.resultsView = null;
    target.cancelEnrollmentView = null;
    target.cancellationPolicyView = null;
    target.addResultView = null;
    target.surveyView = null;
    target.confirmationResendView = null;

    // Detaches all eleven listeners, including share and feedback, through the binding's own
    // references.
    reservationClickable.setOnClickListener(null);
    reservationClickable = null;
    playersClickable.setOnClickListener(null);
    playersClickable = null;
    editPlayersClickable.setOnClickListener(null);
    editPlayersClickable = null;
    resultsClickable.setOnClickListener(null);
    resultsClickable = null;
    cancelEnrollmentClickable.setOnClickListener(null);
    cancelEnrollmentClickable = null;
    cancellationPolicyClickable.setOnClickListener(null);
    cancellationPolicyClickable = null;
    addResultClickable.setOnClickListener(null);
    addResultClickable = null;
    surveyClickable.setOnClickListener(null);
    surveyClickable = null;
    confirmationResendClickable.setOnClickListener(null);
    confirmationResendClickable = null;
    shareClickable.setOnClickListener(null);
    shareClickable = null;
    feedbackClickable.setOnClickListener(null);
    feedbackClickable = null;
  }
}
