/*
 * Maps the information option to show into the date selector view state for a match.
 */
package com.gardator.modules.match.presenter.reschedule

import com.dalsatia.model.match.Match
import com.gardator.modules.match.view.reschedule.DateSelectorStepStatus
import com.gardator.modules.match.view.reschedule.RescheduleLeagueDateSelectorViewState

fun ShowInformationOption.toDateSelectorState(
    match: Match
) : RescheduleLeagueDateSelectorViewState = when (this) {
    // With no information to show, the selector opens straight into its date step in loading
    // status.
    ShowInformationOption.none -> RescheduleLeagueDateSelectorViewState.dateSelectorStep(DateSelectorStepStatus.loading)
    ShowInformationOption.firstTimeInformation -> RescheduleLeagueDateSelectorViewState.infoStep
    is ShowInformationOption.notAvailableInformation -> {
        // The request's proposals become view items formatted in the tenant address time zone,
        // which is null when the match has no tenant or no address.
        val dateSelectionViewItems = this.request
            .proposals
            .toRescheduleProposals(match)
            .mapToViewItems(match.tenant?.address?.timeZone)

        RescheduleLeagueDateSelectorViewState.notAvailableStep(dateSelectionViewItems)
    }
}
