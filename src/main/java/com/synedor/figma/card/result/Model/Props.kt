/*
 * Holds card display options, defaulting to fixed width with no badge.
 */
package com.synedor.figma.card.result.Model

import com.synedor.figma.Figma

data class Props(
    val width: Width = Width.Fixed,
    val showBadge: Boolean = false
) : Figma.MatchResultCard.Model.Props()
