/*
 * Two styles an empty card may take, chosen through PropsEmpty.style.
 */
package com.synedor.figma.card.join.Model

import com.synedor.figma.Figma

enum class EmptyStyle : Figma.MatchJoinCard.Model.EmptyStyle {

    Proposal,
    Avatar
}
