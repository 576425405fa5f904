/*
 * Results for the league reschedule-accept flow: a proposal date was chosen, reject-all was
 * chosen, or sending the response began.
 */
package com.gardator.modules.match.model.reschedule

import com.gardator.mozart.architecture.mvi.ActionResult

import java.util.Date

sealed class RescheduleLeagueAcceptProposalResult : ActionResult {
    data class selectedProposal(val date: Date) : RescheduleLeagueAcceptProposalResult()
    data object selectedRejectAll : RescheduleLeagueAcceptProposalResult()
    data object sendResponseStarted : RescheduleLeagueAcceptProposalResult()
}
