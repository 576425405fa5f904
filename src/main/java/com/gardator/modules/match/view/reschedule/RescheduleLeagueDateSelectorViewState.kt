/*
 * Models the three mutually exclusive steps the date-selector screen can render: the introductory
 * info step, the date picker with its DateSelectorStepStatus, and a step listing
 * RescheduleProposalViewItem proposals.
 */
package com.gardator.modules.match.view.reschedule

import com.gardator.modules.match.model.reschedule.RescheduleProposalViewItem
import com.gardator.mozart.architecture.mvi.ViewState

sealed class RescheduleLeagueDateSelectorViewState : ViewState {
    object infoStep : RescheduleLeagueDateSelectorViewState()
    data class dateSelectorStep(val status: DateSelectorStepStatus) : RescheduleLeagueDateSelectorViewState()
    data class notAvailableStep(val proposals: List<RescheduleProposalViewItem>) : RescheduleLeagueDateSelectorViewState()
}
