/*
 * Lists the ActionResult outcomes of the reschedule send flow: a proposal sent or edited, either
 * action failing with its Exception, loading started, and a refreshed proposal list.
 */
package com.gardator.modules.match.model.reschedule

import com.gardator.modules.match.presenter.reschedule.RescheduleProposal
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class RescheduleLeagueSendResult : ActionResult {
    data object proposalSentSuccessfully : RescheduleLeagueSendResult()
    data object proposalEditedSuccessfully : RescheduleLeagueSendResult()
    data class sendProposalError(val error: Exception) : RescheduleLeagueSendResult()
    data class editProposalError(val error: Exception) : RescheduleLeagueSendResult()
    data object startLoading : RescheduleLeagueSendResult()
    /**
     * Carries domain RescheduleProposal objects rather than the RescheduleProposalViewItem rows
     * that the screen state holds.
     */
    data class updateProposals(val result: List<RescheduleProposal>) : RescheduleLeagueSendResult()
}
