/*
 * Options for an empty card; style has no default and must always be given.
 */
package com.synedor.figma.card.join.Model

import com.synedor.figma.Figma

data class PropsEmpty(
    val width: Width = Width.Fixed,
    val style: EmptyStyle
) : Figma.MatchJoinCard.Model.PropsEmpty()
