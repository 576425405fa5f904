/*
 * Names the winning side, a tie, or none when no winner applies.
 */
package com.synedor.figma.card.result.Model

import com.synedor.figma.Figma

enum class Winner : Figma.MatchResultCard.Model.Winner {
    teamA,
    teamB,
    tie,
    none
}
