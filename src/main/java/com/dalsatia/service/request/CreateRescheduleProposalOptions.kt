/*
 * Builds the nested payload for a new reschedule request by calling toMap on the requester player
 * and on each proposal.
 */
package com.dalsatia.service.request

import com.dalsatia.model.generic.Id

data class CreateRescheduleProposalOptions(
    val requesterPlayer: CreateRescheduleRequesterPlayer,
    val requesterTeam: Id,
    val proposals: List<CreateRescheduleProposal>
) {
    fun toMap(): Map<String, Any> =
        mapOf(
            "requester_player" to requesterPlayer.toMap(),
            "proposals" to proposals.map { it.toMap() },
            "requester_team_id" to requesterTeam
        )
}
