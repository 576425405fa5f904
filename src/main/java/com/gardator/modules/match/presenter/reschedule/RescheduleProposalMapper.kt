/*
 * Turns a pending request's proposals into local proposals, each using the match duration and a
 * position that follows list order.
 */
package com.gardator.modules.match.presenter.reschedule

import com.dalsatia.model.league.ReschedulePendingRequest
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.duration

fun List<ReschedulePendingRequest.RescheduleProposal>.toRescheduleProposals(match: Match): List<RescheduleProposal> {
    // Positions are 1-based, so three proposals get positions 1, 2 and 3.
    return mapIndexed { index, proposal ->
        RescheduleProposal(
            date = proposal.startDate,
            duration = match.duration.toInt(),
            position = index + 1
        )
    }
}
