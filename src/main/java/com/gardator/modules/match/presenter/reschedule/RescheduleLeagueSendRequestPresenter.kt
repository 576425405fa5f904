/*
 * Lets the user pick a new slot for a league match and submits it through the activity service,
 * either as a new reschedule request or as an edit of an existing one, depending on mode. Actions
 * go to performAction, which emits results, and reduce turns each result into the next state. A
 * date chosen in a date selector arrives through onDateSelected and is dispatched as a
 * selectSlotTime action. On send, the proposals in requireValue are converted to start and end
 * times and startLoading is emitted. The asynchronous success or error result then re-enables the
 * button.
 */
package com.gardator.modules.match.presenter.reschedule

import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.ReschedulePendingRequest
import com.dalsatia.model.match.duration
import com.dalsatia.model.match.findTeamByUser
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.CreateRescheduleProposal
import com.dalsatia.service.request.CreateRescheduleProposalOptions
import com.dalsatia.service.request.CreateRescheduleRequesterPlayer
import com.dalsatia.service.request.EditRescheduleProposalOptions
import com.gardator.foundation.extension.addMinutes
import com.gardator.modules.match.model.reschedule.RescheduleLeagueSendRequestAction
import com.gardator.modules.match.model.reschedule.RescheduleLeagueSendRequestState
import com.gardator.modules.match.model.reschedule.RescheduleLeagueSendResult
import com.gardator.mozart.architecture.mvi.MVIPresenter
import java.util.Date

class RescheduleLeagueSendRequestPresenter(
    val matchInformation: RescheduleMatchInformation,
    private val mode: SendProposalMode,
    private val mapper: RescheduleLeagueSendRequestMapper = RescheduleLeagueSendRequestMapper(),
    private val activityService: IActivityService,
    private val userService: IUserService,
    private val reschedulePreferences: IReschedulePreferences,
    proposals: List<RescheduleProposal>,
) : MVIPresenter<RescheduleLeagueSendRequestState, RescheduleLeagueSendRequestAction, RescheduleLeagueSendResult>(
    initialState = mapper.mapToSendRequestState(
        proposals = proposals,
        info = matchInformation,
        sendProposalMode = mode,
        isEditionStarted = false,
    ),
), RescheduleLeagueDateSelectorDelegate {

    /**
     * A null date is ignored. A real date is dispatched rather than handled directly, so it takes
     * the same action path as input from the view.
     */
    override fun onDateSelected(date: Date?) {
        date?.let { newDate ->
            dispatch(RescheduleLeagueSendRequestAction.selectSlotTime(newDate))
        }
    }

    override fun performAction(
        action: RescheduleLeagueSendRequestAction,
        results: (RescheduleLeagueSendResult) -> Unit
    ) {
        // Actions not matched here, such as addProposal (which the navigation middleware reacts
        // to), emit no result.
        when (action) {
            RescheduleLeagueSendRequestAction.send -> {
                when (mode) {
                    SendProposalMode.create -> {
                        // The preferences flag is written before sending. It stays set even if
                        // sendCreateProposal returns early or the request fails.
                        reschedulePreferences.clear()
                        sendCreateProposal(results)
                    }
                    is SendProposalMode.edit -> editProposal(mode.requestId, results)
                }
            }
            is RescheduleLeagueSendRequestAction.removeProposal -> {
                // Clears every proposal rather than one. This matches selectSlotTime, which keeps
                // at most one.
                results(RescheduleLeagueSendResult.updateProposals(result = emptyList()))
            }
            is RescheduleLeagueSendRequestAction.selectSlotTime -> {
                // Each selection yields a single proposal at position 1 whose duration is taken
                // from the match.
                val proposal = RescheduleProposal(
                    date = action.date,
                    duration = matchInformation.match.duration.toInt(),
                    position = 1
                )
                // Replaces the whole list, so a new date overwrites the previous choice instead of
                // adding to it.
                results(RescheduleLeagueSendResult.updateProposals(result = listOf(proposal)))
            }
            else -> Unit
        }
    }

    /**
     * For updateProposals, the state is rebuilt from scratch by the mapper with isEditionStarted =
     * true, so no field of the current state carries over. The initial state uses false.
     */
    override fun reduce(
        currentViewState: RescheduleLeagueSendRequestState,
        result: RescheduleLeagueSendResult
    ): RescheduleLeagueSendRequestState = when (result) {
        // Disables the button while a request is in flight so that send cannot be triggered again.
        RescheduleLeagueSendResult.startLoading -> currentViewState.copy(buttonIsEnabled = false, isLoading = true)
        is RescheduleLeagueSendResult.updateProposals -> mapper.mapToSendRequestState(
            proposals = result.result,
            info = matchInformation,
            sendProposalMode = mode,
            isEditionStarted = true,
        )
        // Every outcome, success or error, only restores the button and clears loading. Dismissal
        // and messages are left to the navigation middleware.
        RescheduleLeagueSendResult.proposalSentSuccessfully, RescheduleLeagueSendResult.proposalEditedSuccessfully,
        is RescheduleLeagueSendResult.sendProposalError, is RescheduleLeagueSendResult.editProposalError,
        -> currentViewState.copy(buttonIsEnabled = true, isLoading = false)
    }

    // Send Reschedule Proposal

    private fun onSendProposalSuccess(
        results: (RescheduleLeagueSendResult) -> Unit,
        request: ReschedulePendingRequest,
    ) {
        // The returned request is not passed on. The result alone signals success.
        results(RescheduleLeagueSendResult.proposalSentSuccessfully)
    }

    private fun onSendProposalError(
        results: (RescheduleLeagueSendResult) -> Unit,
        error: Exception,
    ) {
        results(RescheduleLeagueSendResult.sendProposalError(error = error))
    }

    // Edit Reschedule Proposal

    private fun editProposal(requestId: Id, results: (RescheduleLeagueSendResult) -> Unit) {
        // Each proposal's id serves as the start date, and the end is the start plus the match
        // duration in minutes. For example, a start of 18:00 with a duration of 90 gives an end of
        // 19:30.
        val proposals = requireValue.proposals.map {
            CreateRescheduleProposal(
                startDate = it.id,
                endDate = it.id.addMinutes(matchInformation.match.duration.toInt()),
            )
        }

        // Emitted before the call so that reduce disables the button for the whole request.
        results(RescheduleLeagueSendResult.startLoading)
        activityService.editRescheduleProposal(
            matchId = matchInformation.match.matchId,
            requestId = requestId,
            options = EditRescheduleProposalOptions(
                proposals = proposals,
            )
        ).onFulfilled { result ->
            onEditProposalSuccess(results, result)
        }.fail { error ->
            onEditProposalError(results, error)
        }
    }

    private fun onEditProposalSuccess(
        results: (RescheduleLeagueSendResult) -> Unit,
        request: Unit,
    ) {
        results(RescheduleLeagueSendResult.proposalEditedSuccessfully)
    }

    private fun onEditProposalError(
        results: (RescheduleLeagueSendResult) -> Unit,
        error: Exception,
    ) {
        results(RescheduleLeagueSendResult.editProposalError(error = error))
    }

    private fun sendCreateProposal(results: (RescheduleLeagueSendResult) -> Unit) {
        // With no current user, nothing is sent and no result is emitted, so the state does not
        // change.
        val user = userService.user.value ?: return
        // Also stops silently if the user belongs to neither team of the match.
        val team = matchInformation.match.findTeamByUser(user.id) ?: return
        val proposals = requireValue.proposals.map {
            CreateRescheduleProposal(
                startDate = it.id,
                endDate = it.id.addMinutes(matchInformation.match.duration.toInt()),
            )
        }

        results(RescheduleLeagueSendResult.startLoading)
        // The requester is the current user together with their team in this match.
        activityService.createRescheduleLeagueProposal(
            matchId = matchInformation.match.matchId,
            options = CreateRescheduleProposalOptions(
                requesterPlayer = CreateRescheduleRequesterPlayer(
                    id = user.id,
                    name = user.fullName,
                ),
                requesterTeam = team.id,
                proposals = proposals,
            ),
        ).onFulfilled { request ->
            onSendProposalSuccess(results, request)
        }.fail { error ->
            onSendProposalError(results, error)
        }
    }
}
