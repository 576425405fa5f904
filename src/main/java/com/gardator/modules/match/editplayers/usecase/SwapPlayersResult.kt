/*
 * Bundles the saved match, both swapped players and whether the current user took part.
 */
package com.gardator.modules.match.editplayers.usecase

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer

data class SwapPlayersResult(
    val match: Match,
    val fromPlayer: MatchPlayer,
    val toPlayer: MatchPlayer,
    val involvesSelf: Boolean,
)
