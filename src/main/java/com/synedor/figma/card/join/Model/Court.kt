/*
 * Pairs a court's name with a list of feature strings.
 */
package com.synedor.figma.card.join.Model

import com.synedor.figma.Figma

data class Court(
    val name: String,
    val features: List<String>
) : Figma.MatchJoinCard.Model.Court()
