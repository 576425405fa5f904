/*
 * Groups the registration, restriction, court, location and team data that fill one card.
 */
package com.synedor.figma.card.join.Model

import com.synedor.figma.Figma

data class Content(
    val registration: Registration,
    val restriction: Restriction,
    val courtInfo: Court,
    val location: Location,
    val teamInfo: TeamInfo
) : Figma.MatchJoinCard.Model.Content()
