/*
 * Builds the out-of-time view state by turning the request's proposals into reschedule proposals
 * for the match and then into display items.
 */
package com.gardator.modules.match.presenter.reschedule

import com.dalsatia.model.league.ReschedulePendingRequest
import com.gardator.modules.match.view.reschedule.RescheduleOutOfTimeViewState

internal fun createViewState(
    request: ReschedulePendingRequest,
    info: RescheduleMatchInformation
): RescheduleOutOfTimeViewState {
    val proposals = request.proposals
        .toRescheduleProposals(
            match = info.match
        )

    // A missing tenant or address gives a null time zone.
    return RescheduleOutOfTimeViewState(
        proposals.mapToViewItems(
            timezone = info.match.tenant?.address?.timeZone
        )
    )
}
