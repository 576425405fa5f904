/*
 * Pairs a match team with a match player as one value.
 */
package com.gardator.modules.match.editplayers.mapper

import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam

data class ResolvedMatchTeamAndPlayer(val team: MatchTeam, val player: MatchPlayer)
