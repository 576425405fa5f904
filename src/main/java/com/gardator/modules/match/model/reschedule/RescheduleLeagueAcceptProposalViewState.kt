/*
 * Holds the immutable state of the league reschedule-accept screen, and each method returns a
 * changed copy. Choosing a date clears reject-all, and choosing reject-all clears every date, so
 * the two choices exclude each other. Both choices enable the send button and stop its spinner.
 */
package com.gardator.modules.match.model.reschedule

import com.gardator.mozart.architecture.mvi.ViewState

import java.util.Date

data class RescheduleLeagueAcceptProposalViewState(
  val id: String,
  val proposals: List<RescheduleOptionViewItem>,
  val rejectSelected: Boolean,
  val warningMessage: String?,
  val showRejectAll: Boolean,
  val showBackButton: Boolean,
  val showSendButton: Boolean,
  val sendButtonEnabled: Boolean,
  val sendButtonLoading: Boolean,
) : ViewState {
  fun selectDate(date: Date): RescheduleLeagueAcceptProposalViewState {
    val newProposals = proposals.map { proposal ->
      val isSelected = proposal.id == date
      proposal.copy(selected = isSelected)
    }
    return copy(
      proposals = newProposals,
      rejectSelected = false,
      sendButtonEnabled = true,
      sendButtonLoading = false,
    )
  }

  fun rejectAll(): RescheduleLeagueAcceptProposalViewState {
    val newProposals = proposals.map { proposal ->
      proposal.copy(selected = false)
    }
    return copy(
      proposals = newProposals,
      rejectSelected = true,
      sendButtonEnabled = true,
      sendButtonLoading = false,
    )
  }

  /**
   * Loading disables the send button. Clearing loading enables it again, whether or not a choice
   * is present.
   */
  fun withLoading(isLoading: Boolean) = copy(
    sendButtonEnabled = !isLoading,
    sendButtonLoading = isLoading,
  )
}
