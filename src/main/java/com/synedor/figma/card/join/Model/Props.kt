/*
 * Display options; every field has a default, giving a fixed-width, non-premium, non-new card.
 */
package com.synedor.figma.card.join.Model

import com.synedor.figma.Figma

data class Props(
    val width: Width = Width.Fixed,
    val isPremium: Boolean = false,
    val isNew: Boolean = false
) : Figma.MatchJoinCard.Model.Props()
