/*
 * Builds the view state for accepting reschedule proposals from a pending request and its match.
 * Each proposal becomes a numbered option item, and the buttons and warning follow from the
 * proposal statuses. Dates and times are formatted in the time zone of the match address. While
 * any proposal is pending, reject-all and send are shown and back is hidden; otherwise it is the
 * reverse.
 */
package com.gardator.modules.match.presenter.reschedule

import com.synedor.utils.getFormattedString

import com.dalsatia.model.league.ReschedulePendingRequest
import com.dalsatia.model.league.ReschedulePendingRequest.RescheduleProposal
import com.dalsatia.model.league.ReschedulePendingRequest.RescheduleProposalStatus
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.duration
import com.gardator.modules.match.R
import com.gardator.modules.match.model.reschedule.RescheduleLeagueAcceptProposalViewState
import com.gardator.modules.match.model.reschedule.RescheduleOptionViewItem
import com.synedor.extensions.formatTimeOfDay
import com.synedor.extensions.formatDate
import com.synedor.utils.Context

class RescheduleLeagueAcceptProposalMapper {

    /**
     * Only the pending status counts; every other status is treated as answered.
     */
    private fun RescheduleProposal.isPending() = status == RescheduleProposalStatus.pending

    // Message only when some proposal is no longer pending; differs if others are still pending
    private fun getProposalsMessage(proposals: List<RescheduleProposal>): String? {
        val anyRejectedOrAccepted = proposals.any { proposal -> !proposal.isPending() }
        val isSomeoneRequestedReschedule = proposals.any { proposal -> proposal.isPending() }

        // Example: statuses [pending, accepted] give g1; [accepted, rejected] give d1; all
        // pending, or an empty list, give null.
        return when {
            anyRejectedOrAccepted && isSomeoneRequestedReschedule -> Context.getString2(R.string.g1)
            anyRejectedOrAccepted -> Context.getString2(R.string.d1)
            else -> null
        }
    }

    fun toViewState(
        request: ReschedulePendingRequest,
        match: Match
    ): RescheduleLeagueAcceptProposalViewState {
        // An empty proposal list yields false, which hides reject-all and send and shows only the
        // back button.
        val hasProposalsPending = request.proposals.any { proposal -> proposal.isPending() }
        return RescheduleLeagueAcceptProposalViewState(
            id = request.rescheduleMatchRequestId.value,
            proposals = request.proposals.mapIndexed { index, proposal ->
                val optionLabel = index + 1
                val zone = match.locationInfo.address.timeZone
                // The subtitle joins this day text and the time of day with a middle dot, both in
                // the match zone.
                val optionText = proposal.startDate.formatDate("E \u00b7 dd MMM", zone)
                val hourText = proposal.startDate.formatTimeOfDay(zone)
                val startDate = proposal.startDate
                // Labels are 1-based, so the third proposal in the list is shown as option 3.
                val title = Context.getFormattedString(R.string.P1, optionLabel.toString())
                val subtitle = "$optionText \u00b7 $hourText"
                // Every option shows the same detail, since it comes from the match duration and
                // not from the proposal.
                val detail = Context.getFormattedString(R.string.O1, match.duration.toString())

                // The start date serves as the item id, so two proposals at the same instant share
                // an id; non-pending proposals are shown disabled and none starts selected.
                RescheduleOptionViewItem(
                    id = startDate,
                    name = title,
                    date = subtitle,
                    duration = detail,
                    selected = false,
                    disabled = proposal.status != RescheduleProposalStatus.pending
                )
            },
            rejectSelected = false,
            warningMessage = getProposalsMessage(request.proposals),
            showRejectAll = hasProposalsPending,
            showBackButton = !hasProposalsPending,
            showSendButton = hasProposalsPending,
            sendButtonEnabled = false,
            sendButtonLoading = false,
        )
    }
}
