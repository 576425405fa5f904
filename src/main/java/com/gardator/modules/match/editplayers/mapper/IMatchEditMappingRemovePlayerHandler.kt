/*
 * Declares how a player's removal mode is chosen from the context; a null result is passed on as
 * the slot's removable value.
 */
package com.gardator.modules.match.editplayers.mapper

import com.dalsatia.model.match.MatchPlayer
import com.gardator.modules.match.editplayers.view.MatchEditPlayersTeamSlotRemoveMode

interface IMatchEditMappingRemovePlayerHandler {
    fun resolveRemoveMode(player: MatchPlayer, context: MapperContext): MatchEditPlayersTeamSlotRemoveMode?
}
