/*
 * Two team sizes, used by both TeamInfo and ContentEmpty.
 */
package com.synedor.figma.card.join.Model

import com.synedor.figma.Figma

enum class TeamSize : Figma.MatchJoinCard.Model.TeamSize {

    Single,
    Double
}
