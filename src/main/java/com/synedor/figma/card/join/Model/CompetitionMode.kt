/*
 * Three competition modes, each implementing the Figma CompetitionMode interface.
 */
package com.synedor.figma.card.join.Model

import com.synedor.figma.Figma

enum class CompetitionMode : Figma.MatchJoinCard.Model.CompetitionMode {

    Competitive,
    Friendly,
    Automatic
}
