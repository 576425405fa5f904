/*
 * Derives display and state values from a League: sport icons, enrollment counts, level range text
 * and round state. Active teams are those without a leavingDate. Registered players, membership,
 * captaincy, fullness and the enrollment labels all build on that filtered list.
 */
package com.gardator.common_utils.extension.anemone

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeaguePlayer
import com.dalsatia.model.league.LeagueTeam
import com.dalsatia.model.league.RoundStatus
import com.dalsatia.model.league.isCaptain
import com.gardator.foundation.extension.findFirstIndexInList
import com.gardator.foundation.extension.isInPast
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.weeksBetween
import com.synedor.R
import com.synedor.utils.Context
import java.math.BigDecimal

/**
 * Padel and tennis share one small icon; any other sport yields null.
 */
val League.smallIconRes: Int?
  get() = when (sportId) {
    SportId.PADEL,
    SportId.TENNIS -> R.drawable.m6

    else -> null
  }

val League.mediumIconRes: Int?
  get() = when (sportId) {
    SportId.PADEL -> R.drawable.A1
    SportId.TENNIS -> R.drawable.H1
    else -> null
  }

val League.bigIconRes: Int?
  get() = when (sportId) {
    SportId.PADEL -> R.drawable.z1
    SportId.TENNIS -> R.drawable.G1
    else -> null
  }

private val RoundStatus?.isNextRound: Boolean
  get() = this == RoundStatus.next

val League.registeredPlayers: List<LeaguePlayer>
  get() = this.unassignedTeams.flatMap { it.players }

/**
 * Joins the plain-string min and max levels with a hyphen, so 2.5 and 4 give "2.5-4".
 */
val League.levelDescription: String
  get() = listOf(
    registrationInfo.minLevel,
    registrationInfo.maxLevel
  )
    .mapNotNullCatching { it.decimalToString() }
    .joinToString(separator = "-")
    .capitalized()

val League.weeksDuration: Int
  get() = startDate.weeksBetween(endDate)

private fun BigDecimal?.decimalToString(): String? {
  return this?.toPlainString()
}

val League.unassignedTeams: List<LeagueTeam>
  get() = teams.filter { it.registeredInfo.leavingDate == null }

val League.isSingleEnrollment: Boolean
  get() = registrationInfo.teamSize == 1

val League.nextRoundIndex: Int?
  get() {
    return rounds.findFirstIndexInList { it.roundStatus.isNextRound }
  }

/**
 * When the user is enrolled, their own team is subtracted from the count, so 5 active teams of 8
 * shows 4/8. String o1 is used for single-player leagues and l1 otherwise.
 */
fun League.enrollmentLabel(iAmEnrolled: Boolean): String =
  if (iAmEnrolled) {
    if (isSingleEnrollment) Context.getFormattedString(
      com.gardator.common_utils.R.string.o1,
      "${unassignedTeams.size - 1}/${registrationInfo.maxTeams}"
    )
    else Context.getFormattedString(
      com.gardator.common_utils.R.string.l1,
      "${unassignedTeams.size - 1}/${registrationInfo.maxTeams}"
    )
  } else {
    if (isSingleEnrollment) Context.getFormattedString(
      com.gardator.common_utils.R.string.o1, "${unassignedTeams.size}/${registrationInfo.maxTeams}"
    )
    else Context.getFormattedString(
      com.gardator.common_utils.R.string.l1, "${unassignedTeams.size}/${registrationInfo.maxTeams}"
    )
  }

/**
 * Returns the team where the user is in
 */
fun League.findUserTeam(userId: Id): LeagueTeam? =
  unassignedTeams.firstOrNull { team -> team.players.any { it.userId == userId } }

/**
 * Returns true if a user is a captain in the league
 *
 * @param userId The userId to check
 */
fun League.hasUserTeam(userId: Id?): Boolean =
  userId?.let { unassignedTeams.any { team -> team.isCaptain(it) } } ?: false

/**
 * Returns true if a user is assigned to a team
 *
 * @param userId The userId to check
 */
fun League.isPlayerRegistered(userId: Id?): Boolean =
  userId?.let { registeredPlayers.any { it.userId == userId } } ?: false

/**
 * Counts only active teams, so teams that left free up places.
 */
fun League.isFull(): Boolean = unassignedTeams.size >= registrationInfo.maxTeams

fun League.isEnrollmentDeadlineReached(): Boolean = registrationInfo.closingDate.isInPast()


/**
 * A next round counts only after registration has closed, and only when the last round, not any
 * earlier one, has status next. This differs from nextRoundIndex, which finds the first such
 * round.
 */
fun League.hasNextRoundOpen(): Boolean {

  if (!this.registrationInfo.closingDate.isInPast()) return false

  return this.rounds.lastOrNull()?.roundStatus?.isNextRound == true
}
