/*
 * Holds the display data for one suggested match card, mixing plain strings for location and
 * distance with raw date, level, price and team values.
 */
package com.gardator.modules.discovery.view.suggestion.card

import com.dalsatia.model.generic.Price
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchId
import java.math.BigDecimal
import java.util.Date
import java.util.TimeZone

/**
 * Time zone, both level bounds, price and competition mode are nullable, so a card must handle any
 * of them being absent.
 */
data class MatchSuggestion(
    val id: MatchId,
    val startDate: Date,
    val timeZone: TimeZone?,
    val location: String,
    val distance: String,
    val duration: Long,
    val isPremium: Boolean,
    val teams: List<MatchSuggestionTeam>,
    val minLevel: BigDecimal?,
    val maxLevel: BigDecimal?,
    val price: Price?,
    val competitionMode: MatchCompetitionMode?,
    val isConfirmed: Boolean,
    val offNetwork: Boolean,
)
