/*
 * Holds one suggested match as domain values: sport, start date with an optional time zone, place,
 * teams of players, level range, price and status flags.
 */
package com.gardator.common_utils.screens.matchCard

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Price
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchId
import java.math.BigDecimal
import java.util.Date
import java.util.TimeZone

/**
 * The time zone, distance, both level bounds, price, competition mode, gender restriction, city
 * and court name are each nullable and may be absent independently.
 */
data class MatchSuggestion(
  val id: MatchId,
  val sportId: SportId,
  val startDate: Date,
  val timeZone: TimeZone?,
  val location: String,
  val distance: String?,
  val duration: Long,
  val isPremium: Boolean,
  val teams: List<MatchSuggestionTeam>,
  val minLevel: BigDecimal?,
  val maxLevel: BigDecimal?,
  val price: Price?,
  val competitionMode: MatchCompetitionMode?,
  val isConfirmed: Boolean,
  val offNetwork: Boolean,
  val genderRestriction: MatchGender?,
  val city: String?,
  val courtName: String?,
  val courtFeatures: List<String>,
)
