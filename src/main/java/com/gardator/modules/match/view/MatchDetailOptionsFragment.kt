/*
 * Shows a list of actions for a match. Each row's click is forwarded unchanged to the presenter,
 * and the presenter controls which rows appear through paired getters and setters. Each getter
 * reads the bound view's hidden state instead of a stored flag, so it reports the row's current
 * visibility. When the view is created, the toolbar is switched to the dark style.
 */
package com.gardator.modules.match.view

import android.os.Bundle
import android.view.View
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.modules.match.presenter.MatchDetailOptionsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden
import com.synedor.utils.Context

/**
 * Nine rows are bound as lateinit fields, so calling any getter or setter before binding throws
 * UninitializedPropertyAccessException.
 */
class MatchDetailOptionsFragment : PresenterFragment<MatchDetailOptionsPresenter>(R.layout.match_detail_options_fragment),
        IMatchDetailOptionsView {

    @BindView(R.id.match_detail_options_reservation)
    lateinit var reservationView: View
    @BindView(R.id.match_detail_options_edit_players)
    lateinit var editPlayersView : View
    @BindView(R.id.match_detail_options_players)
    lateinit var playersView: View
    @BindView(R.id.match_detail_options_results)
    lateinit var resultsView: View
    /**
     * Named for enrollment but bound to the cancel-reservation row. The cancelEnrollment handler
     * and the CancelEnrollment getter and setter all act on this one view.
     */
    @BindView(R.id.match_detail_options_cancel_reservation)
    lateinit var cancelEnrollmentView: View
    @BindView(R.id.match_detail_options_cancelation_policy)
    lateinit var cancellationPolicyView: View
    @BindView(R.id.match_detail_options_add_result)
    lateinit var addResultView: View
    @BindView(R.id.match_detail_options_match_survey)
    lateinit var surveyView: View
    @BindView(R.id.match_detail_options_resend_confirmation)
    lateinit var confirmationResendView: View



    // Overriden Properties
    override fun getDefaultNavigationAnimation(): NavigationAnimation {
        return NavigationAnimation.floatingBottom
    }

    // Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // activity is null when the fragment is detached, and in that case the toolbar keeps its
        // current style.
        activity?.let {
            Context.changeToolbarStyle(it, Context.ToolbarStyle.DARK)
        }
    }

    @OnClick(R.id.match_detail_options_reservation)
    fun showReservation() {
        presenter.showReservation()
    }

    /**
     * The share row has no bound field, so no getter or setter here can hide it.
     */
    @OnClick(R.id.match_detail_options_share)
    fun shareMatch() {
        presenter.shareMatch()
    }

    @OnClick(2131297603)
    fun showFeedback() {
        presenter.showFeedback()
    }

    /**
     * The players and edit-players rows lead to the same presenter call; their separate show flags
     * only decide which row is visible.
     */
    @OnClick(R.id.match_detail_options_players, R.id.match_detail_options_edit_players)
    fun showPlayers() {
        presenter.showPlayers()
    }

    /**
     * Results and add-result likewise share one handler and differ only in visibility.
     */
    @OnClick(R.id.match_detail_options_results, R.id.match_detail_options_add_result)
    fun showResults() {
        presenter.showResults()
    }

    @OnClick(R.id.match_detail_options_cancel_reservation)
    fun cancelEnrollment() {
        presenter.cancelEnrollment()
    }

    @OnClick(R.id.match_detail_options_cancelation_policy)
    fun showCancelationPolicy() {
        presenter.showCancelationPolicy()
    }

    @OnClick(R.id.match_detail_options_match_survey)
    fun showSurvey() {
        presenter.showSurvey()
    }

    @OnClick(R.id.match_detail_options_resend_confirmation)
    fun resendConfirmation() {
        presenter.resendConfirmation()
    }

    // Setters / Getters
    override fun getShowReservationOption(): Boolean =
        !reservationView.isHidden()

    /**
     * Example: passing false hides the reservation row, and getShowReservationOption then returns
     * false.
     */
    override fun setShowReservationOption(newValue: Boolean) {
        reservationView.setHidden(!newValue)
    }

    override fun getShowPlayersOption(): Boolean =
            !playersView.isHidden()

    override fun setShowPlayersOption(newValue: Boolean) {
        playersView.setHidden(!newValue)
    }

    override fun getShowEditPlayersOption(): Boolean =
            !editPlayersView.isHidden()

    override fun setShowEditPlayersOption(newValue: Boolean) {
        editPlayersView.setHidden(!newValue)
    }

    override fun getShowResultsOption(): Boolean =
            !resultsView.isHidden()

    override fun setShowResultsOption(newValue: Boolean) {
        resultsView.setHidden(!newValue)
    }

    override fun getShowCancelEnrollment(): Boolean =
        !cancelEnrollmentView.isHidden()

    override fun setShowCancelEnrollment(newValue: Boolean) {
        cancelEnrollmentView.setHidden(!newValue)
    }

    override fun getShowCancellationPolicy(): Boolean =
            !cancellationPolicyView.isHidden()

    override fun setShowCancellationPolicy(newValue: Boolean) {
        cancellationPolicyView.setHidden(!newValue)
    }

    override fun getShowAddResult(): Boolean =
            !addResultView.isHidden()

    /**
     * Hiding add-result removes only one of the two entry points to showResults; the results row
     * still reaches it.
     */
    override fun setShowAddResult(newValue: Boolean) {
        addResultView.setHidden(!newValue)
    }

    override fun getShowSurveyOption(): Boolean =
            !surveyView.isHidden()

    override fun setShowSurveyOption(newValue: Boolean) {
        surveyView.setHidden(!newValue)
    }

    /**
     * Like every getter here, this reflects the view itself, so a visibility change made to the
     * row elsewhere also shows up in its value.
     */
    override fun getShowConfirmationResendOption(): Boolean =
            !confirmationResendView.isHidden()

    override fun setShowConfirmationResendOption(newValue: Boolean) {
        confirmationResendView.setHidden(!newValue)
    }

}
