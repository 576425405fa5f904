/*
 * Defines the taps on the league reschedule-accept screen: choosing a date or reject-all,
 * continuing, then confirming the accept or reject for the identified proposal.
 */
package com.gardator.modules.match.model.reschedule

import com.gardator.mozart.architecture.mvi.ViewAction

import java.util.Date

sealed class RescheduleLeagueAcceptProposalViewAction : ViewAction {
  data class tapAccept(val date: Date) : RescheduleLeagueAcceptProposalViewAction()
  data object tapRejectAll : RescheduleLeagueAcceptProposalViewAction()
  data object tapContinue : RescheduleLeagueAcceptProposalViewAction()
  data class tapConfirmAccept(val id: String, val date: Date) :
    RescheduleLeagueAcceptProposalViewAction()

  data class tapConfirmReject(val id: String) : RescheduleLeagueAcceptProposalViewAction()
}
