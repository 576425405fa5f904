/*
 * Derives league state from its teams, rounds and registration info. Most player and team queries
 * go through enrolledTeams, which drops any team with a leavingReason. So registeredPlayers,
 * isFull, teamForUser, userIsCaptain and isEnrolled all ignore teams that left.
 */
package com.gardator.modules.league.extension

import androidx.annotation.DrawableRes
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeaguePlayer
import com.dalsatia.model.league.LeagueTeam
import com.dalsatia.model.league.RoundStatus
import com.dalsatia.model.league.isCaptain
import com.dalsatia.model.tournament.TournamentCancelationReason
import com.gardator.foundation.extension.findFirstIndex
import com.gardator.foundation.extension.isInPast
import com.gardator.foundation.extension.weeksBetween
import com.gardator.modules.league.R

val League.registeredPlayers: List<LeaguePlayer>
    get() = enrolledTeams().flatMap { it.players }

fun League.enrolledTeams(): List<LeagueTeam> {
    return teams.filter { team -> team.registeredInfo.leavingReason == null }
}

/**
 * True only when the cancellation reason is missingPlayers, and a null reason gives false.
 */
val League.expired: Boolean
    get() = cancellationReason?.let { it == TournamentCancelationReason.missingPlayers } ?: false

/**
 * A null userId returns false without scanning any team.
 */
fun League.userIsCaptain(userId: Id?): Boolean {
    return userId?.let { enrolledTeams().any { it.isCaptain(userId) } } ?: false
}

/**
 * Registration has closed but the first round is still marked next. With no rounds, the comparison
 * fails and the result is false.
 */
val League.isOnGapTime: Boolean
    get() = registrationInfo.closingDate.isInPast() && rounds.firstOrNull()?.roundStatus == RoundStatus.next

fun League.teamForUser(userId: Id): LeagueTeam? {
    return enrolledTeams().find { team -> team.players.any { it.userId == userId } }
}

/**
 * Only enrolled teams count, so a team that left frees a slot.
 */
val League.isFull: Boolean
    get() = enrolledTeams().size >= registrationInfo.maxTeams
val League.singleEnrollment: Boolean
    get() = registrationInfo.teamSize == 1
val League.weeksDuration: Int
    get() = startDate.weeksBetween(endDate)

fun League.isEnrolled(userId: Id?) = userId != null && registeredPlayers.any { it.userId == userId }

val League.enrollmentDeadlineReached: Boolean
    get() = registrationInfo.closingDate.isInPast()

val League.nextRoundIndex: Int?
    get() = rounds.findFirstIndex { it.roundStatus == RoundStatus.next }

@DrawableRes
fun League.placeholder(): Int? = when (sportId) {
    SportId.PADEL -> R.drawable.illustration_placeholder
    SportId.TENNIS -> R.drawable.illustration_placeholder
    else -> null
}
