/*
 * Team size with separate slot lists for team A and team B.
 */
package com.synedor.figma.card.join.Model

import com.synedor.figma.Figma

data class TeamInfo(
    val teamSize: TeamSize,
    val teamA: List<Slot>,
    val teamB: List<Slot>
) : Figma.MatchJoinCard.Model.TeamInfo()
