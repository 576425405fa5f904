/*
 * Immutable view state carrying the reschedule proposals to display, with a private companion
 * instance whose proposal list is empty.
 */
package com.gardator.modules.match.view.reschedule

import com.gardator.modules.match.model.reschedule.RescheduleProposalViewItem
import com.gardator.mozart.architecture.mvi.ViewState

data class RescheduleOutOfTimeViewState(
    val proposals: List<RescheduleProposalViewItem>
): ViewState {
    companion object {
        private val EMPTY = RescheduleOutOfTimeViewState(
            proposals = emptyList()
        )
    }
}
