/*
 * Lists which team is absent from a match: TeamA, Bottom, or Both.
 */
package com.synedor.figma.card.result.Model

import com.synedor.figma.Figma

enum class AbsentTeam : Figma.MatchResultCard.Model.AbsentTeam {
    TeamA,
    Bottom,
    Both
}
