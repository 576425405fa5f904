/*
 * Carries the preformatted text and flags one suggested-match card shows, both teams as a
 * TeamPair, a club logo drawable and the card's border style.
 */
package com.gardator.modules.discovery.view.suggestion.card

import androidx.annotation.DrawableRes

data class SuggestedMatchCardViewItem(
    val matchId: String,
    val formattedDate: String,
    val durationInMinutes: String,
    val price: String?,
    val location: String,
    val competitionMode: String,
    val levelRestrictions: String?,
    val courtBooked: Boolean,
    val teams: TeamPair,
    @DrawableRes val clubLogo: Int,
    val borderStyle: SuggestedMatchCardBorders
)
