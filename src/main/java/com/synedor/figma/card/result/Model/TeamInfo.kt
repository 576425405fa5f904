/*
 * Lists the players on each of the two sides of a match.
 */
package com.synedor.figma.card.result.Model

import com.synedor.figma.Figma

data class TeamInfo(
    val teamA: List<Player>,
    val teamB: List<Player>
) : Figma.MatchResultCard.Model.TeamInfo()
