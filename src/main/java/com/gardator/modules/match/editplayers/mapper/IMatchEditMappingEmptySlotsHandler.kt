/*
 * Declares how a team's empty slots are built from that team and the shared mapping context.
 */
package com.gardator.modules.match.editplayers.mapper

import com.dalsatia.model.match.MatchTeam
import com.gardator.modules.match.editplayers.view.MatchEditPlayersTeamSlot

interface IMatchEditMappingEmptySlotsHandler {
    fun emptySlots(team: MatchTeam, context: MapperContext): List<MatchEditPlayersTeamSlot>
}
