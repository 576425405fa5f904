/*
 * Bundles a card's team lineups, registration details and current status into one value.
 */
package com.synedor.figma.card.result.Model

import com.synedor.figma.Figma

data class Content(
    val teamInfo: Figma.MatchResultCard.Model.TeamInfo,
    val registration: Registration,
    val status: Status
) : Figma.MatchResultCard.Model.Content()
