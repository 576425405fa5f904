/*
 * Who may join: competition mode, gender and level range, all of them required.
 */
package com.synedor.figma.card.join.Model

import com.synedor.figma.Figma

data class Restriction(
    val competitionMode: CompetitionMode,
    val gender: Gender,
    val levelRange: LevelRange
) : Figma.MatchJoinCard.Model.Restriction()
