/*
 * Drives the screen where a player answers a pending league reschedule request, either by
 * accepting one proposed date or by rejecting all of them. View actions reach performAction, which
 * either emits results that reduce folds into the view state, or opens a confirmation dialog whose
 * confirm button dispatches a second action. A confirmed action reads the current user, emits
 * sendResponseStarted to show loading, and calls the activity service. Success and failure both
 * dismiss the view and show a message bar, and success also posts a match vote event. The expected
 * order is select, continue, confirm, then send.
 */
package com.gardator.modules.match.presenter.reschedule

import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.ReschedulePendingRequest
import com.dalsatia.model.match.duration
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.RescheduleAcceptProposalParameters
import com.dalsatia.service.request.RescheduleRejectProposalParameters
import com.gardator.foundation.extension.addMinutes
import com.gardator.foundation.extension.orDefault
import com.gardator.modules.match.R
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.model.reschedule.RescheduleLeagueAcceptProposalResult
import com.gardator.modules.match.model.reschedule.RescheduleLeagueAcceptProposalResult.selectedProposal
import com.gardator.modules.match.model.reschedule.RescheduleLeagueAcceptProposalResult.selectedRejectAll
import com.gardator.modules.match.model.reschedule.RescheduleLeagueAcceptProposalResult.sendResponseStarted
import com.gardator.modules.match.model.reschedule.RescheduleLeagueAcceptProposalViewAction
import com.gardator.modules.match.model.reschedule.RescheduleLeagueAcceptProposalViewAction.tapAccept
import com.gardator.modules.match.model.reschedule.RescheduleLeagueAcceptProposalViewAction.tapConfirmAccept
import com.gardator.modules.match.model.reschedule.RescheduleLeagueAcceptProposalViewAction.tapConfirmReject
import com.gardator.modules.match.model.reschedule.RescheduleLeagueAcceptProposalViewAction.tapContinue
import com.gardator.modules.match.model.reschedule.RescheduleLeagueAcceptProposalViewAction.tapRejectAll
import com.gardator.modules.match.model.reschedule.RescheduleLeagueAcceptProposalViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.utils.Context

import java.lang.ref.WeakReference
import java.util.Date

/**
 * The initial view state is built once by the mapper from the pending request and the match, so
 * the proposals and their selected flags start from that mapping.
 */
class RescheduleLeagueAcceptProposalPresenter(
    view: WeakReference<IView>,
    request: ReschedulePendingRequest,
    private val matchInformation: RescheduleMatchInformation,
    private val activityService: IActivityService,
    private val userService: IUserService,
    private val navigationManager: INavigationManager,
    private val messageManager: IMessageBarManager,
    private val appEventManager: IAppEventManager,
    mapper: RescheduleLeagueAcceptProposalMapper = RescheduleLeagueAcceptProposalMapper()
) : MVIPresenter<
    RescheduleLeagueAcceptProposalViewState,
    RescheduleLeagueAcceptProposalViewAction,
    RescheduleLeagueAcceptProposalResult>(mapper.toViewState(request, matchInformation.match)) {

    /**
     * Held weakly so the presenter does not keep a closed view alive; get() may return null, and
     * then dismissal is skipped but the message bar is still shown.
     */
    private val viewReference: WeakReference<IView> = view

    //region error & success

    private fun onAcceptError(error: Exception) {
        // Dismisses first, then shows the error, falling back to the generic response error text
        // when the exception has no localized message.
        this.viewReference.get()?.let {
            this.navigationManager.dismiss(it)
        }
        this.messageManager.showError(error.localizedMessage.orDefault(Context.getString2(R.string.reschedule_response_error)))
    }

    private fun onAcceptSuccess(v: Unit) {
        // Posts the accepted vote for this match through the app event manager before the view is
        // dismissed.
        this.appEventManager.post(
            MatchEvent.rescheduleMatchVoted(
                match = matchInformation.match,
                vote = MatchEvent.rescheduleMatchVoted.Vote.accepted
            )
        )
        this.viewReference.get()?.let {
            this.navigationManager.dismiss(view = it)
        }
        this.messageManager.showSuccess(Context.getString2(R.string.reschedule_accept_success))
    }

    private fun rejectProposal(requestId: Id, results: (RescheduleLeagueAcceptProposalResult) -> Unit) {
        // Returns without emitting anything when there is no session id or no full name, so no
        // loading state appears and no request is sent; the player id here comes from the session,
        // while sendAcceptProposal takes it from the user object.
        val playerId = this.userService.observeUserSession().value ?: return
        val playerNick = this.userService.user.value?.fullName ?: return
        val parameters = RescheduleRejectProposalParameters(playerId, playerNick)
        // Emitted before the service call, so reduce switches the state to loading while the
        // request is in flight.
        results(RescheduleLeagueAcceptProposalResult.sendResponseStarted)
        this.activityService
            .rejectRescheduleProposal(matchInformation.match.matchId, requestId, parameters)
            .onFulfilled { this.onRejectSuccess(it) }
            .fail { this.onRejectError(it) }
    }

    /**
     * Same sequence as onAcceptSuccess, but with the rejected vote and the reject success text.
     */
    private fun onRejectSuccess(v: Unit) {
        this.appEventManager.post(
            MatchEvent.rescheduleMatchVoted(
                match = matchInformation.match,
                vote = MatchEvent.rescheduleMatchVoted.Vote.rejected
            )
        )
        this.viewReference.get()?.let {
            this.navigationManager.dismiss(view = it)
        }
        this.messageManager.showSuccess(Context.getString2(R.string.reschedule_reject_success))
    }

    private fun onRejectError(error: Exception) {
        this.viewReference.get()?.let {
            this.navigationManager.dismiss(it)
        }
        this.messageManager.showError(error.localizedMessage.orDefault(Context.getString2(R.string.reschedule_response_error)))
    }

    //endregion

    //region dialog handler

    private fun showAcceptDialog(id: String, date: Date) {
        // The confirm button dispatches tapConfirmAccept instead of sending directly, so the
        // request runs through performAction and receives the results callback it needs to emit
        // the loading result.
        DialogIntent()
            .withCancelable(true) { this.onAcceptDialogDismissed() }
            .withTitle(R.string.reschedule_accept_dialog_title)
            .withMessage(R.string.reschedule_accept_dialog_message)
            .withNegativeAction(R.string.reschedule_dialog_confirm) { dispatchConfirmAccept(id, date) }
            .withAction(R.string.reschedule_dialog_cancel) { this.onAcceptDialogCancelled() }
            .also { intent -> this.navigationManager.showDialog(intent, DialogAnimation.standard) }
    }

    private fun onAcceptDialogDismissed() {

    }

    private fun dispatchConfirmAccept(id: String, date: Date) {
        this.dispatch(RescheduleLeagueAcceptProposalViewAction.tapConfirmAccept(id, date))
    }

    private fun onAcceptDialogCancelled() {

    }

    private fun showRejectDialog(id: String) {
        // Mirrors the accept dialog; confirming dispatches tapConfirmReject with the request id
        // only, since rejecting covers every proposal.
        DialogIntent()
            .withCancelable(true) { this.onRejectDialogDismissed() }
            .withTitle(R.string.reschedule_reject_dialog_title)
            .withMessage(R.string.reschedule_reject_dialog_message)
            .withNegativeAction(R.string.reschedule_dialog_confirm) { dispatchConfirmReject(id) }
            .withAction(R.string.reschedule_dialog_cancel) { this.onRejectDialogCancelled() }
            .also { intent -> this.navigationManager.showDialog(intent, DialogAnimation.standard) }
    }

    private fun onRejectDialogDismissed() {

    }

    private fun dispatchConfirmReject(id: String) {
        this.dispatch(RescheduleLeagueAcceptProposalViewAction.tapConfirmReject(id))
    }

    private fun onRejectDialogCancelled() {

    }

    private fun continueWithSelection() {
        // Reads requireValue as provided by MVIPresenter.
        val currentViewState: RescheduleLeagueAcceptProposalViewState = requireValue

        // Reject takes priority over any selected proposal; otherwise the first proposal marked
        // selected supplies the date, and if none is selected no dialog opens.
        if (currentViewState.rejectSelected) {
            this.showRejectDialog(currentViewState.id)
        } else {
            // For example, with proposals at 10:00 (not selected) and 12:00 (selected), the accept
            // dialog opens for 12:00 together with the request id from the state.
            currentViewState.proposals.firstOrNull { it.selected }?.let { selected ->
                this.showAcceptDialog(currentViewState.id, selected.id)
            }
        }
    }

    //endregion

    //region data service

    private fun sendAcceptProposal(requestId: Id, date: Date, results: (RescheduleLeagueAcceptProposalResult) -> Unit) {
        // Returns early, with no loading state and no request, if the user or their full name is
        // missing.
        val playerId = this.userService.user.value?.id ?: return
        val playerNick = this.userService.user.value?.fullName ?: return
        // The end date is the chosen start plus the match duration in minutes; for example, a
        // 90-minute match starting at 18:00 ends at 19:30.
        val parameters = RescheduleAcceptProposalParameters(
            userId = playerId,
            userName = playerNick,
            startDate = date,
            endDate = date.addMinutes(this.matchInformation.match.duration.toInt())
        )
        results(RescheduleLeagueAcceptProposalResult.sendResponseStarted)
        this.activityService
            .acceptRescheduleProposal(this.matchInformation.match.matchId, requestId, parameters)
            .onFulfilled { this.onAcceptSuccess(it) }
            .fail { this.onAcceptError(it) }
    }

    //endregion

    //region dispatch

    override fun performAction(
        action: RescheduleLeagueAcceptProposalViewAction,
        results: (RescheduleLeagueAcceptProposalResult) -> Unit
    ) {
        // tapRejectAll and tapAccept change only the selection through reduce, tapContinue opens a
        // dialog and emits nothing, and the two confirm actions wrap the string id in Id before
        // sending.
        when (action) {
            tapRejectAll -> results(RescheduleLeagueAcceptProposalResult.selectedRejectAll)
            is tapAccept -> results(RescheduleLeagueAcceptProposalResult.selectedProposal(action.date))
            tapContinue -> this.continueWithSelection()
            is tapConfirmAccept -> sendAcceptProposal(requestId = Id(action.id), date = action.date, results = results)
            is tapConfirmReject -> rejectProposal(Id(action.id), results)
        }
    }

    /**
     * sendResponseStarted turns loading on; after that, the send callbacks dismiss the view
     * instead of emitting a further result.
     */
    override fun reduce(
        currentViewState: RescheduleLeagueAcceptProposalViewState,
        result: RescheduleLeagueAcceptProposalResult
    ): RescheduleLeagueAcceptProposalViewState = when (result) {
        is selectedProposal -> currentViewState.selectDate(result.date)
        selectedRejectAll -> currentViewState.rejectAll()
        sendResponseStarted -> currentViewState.withLoading(true)
    }

    //endregion

}
