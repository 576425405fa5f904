/*
 * Holds date, price and duration as plain strings, plus location and team size.
 */
package com.synedor.figma.card.join.Model

import com.synedor.figma.Figma

data class ContentEmpty(
    val date: String,
    val price: String,
    val duration: String,
    val location: Location,
    val teamSize: TeamSize
) : Figma.MatchJoinCard.Model.ContentEmpty()
