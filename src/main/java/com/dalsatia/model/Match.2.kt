package com.dalsatia.model

import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.contains
import com.gardator.foundation.extension.firstIndex
import com.gardator.foundation.extension.removing

/**
 * Removal relies on MatchPlayer equality, so a player is matched by userId, then contactId, then
 * merchantId, then name.
 */
fun Match.removingPlayer(player: MatchPlayer): Match = this.copy(teams = teams.map { it.copy(players = it.players.removing(player).toList()) })

/**
 * Returns the match unchanged when the team is not found; otherwise the passed team's fields are
 * kept with the stored players plus the new one.
 */
fun Match.addingPlayer(player: MatchPlayer, team: MatchTeam): Match {
    teams.firstIndex(team)?.let { teamIndex ->
        val playersCopy = teams[teamIndex].players.toMutableList()
        val teamsCopy = teams.toMutableList()
        playersCopy.add(player)
        teamsCopy[teamIndex] = team.copy(players = playersCopy)
        return this.copy(teams = teamsCopy)
    } ?: kotlin.run {
        return this
    }
}

fun Match.teamFor(userId: Id): MatchTeam? = teams.firstOrNull { it.players.contains { it.userId == userId } }

fun Match.userIsPlayer(userId: Id?): Boolean = userId?.let { players.any { it.userId == userId } } ?: false

/**
 * Checks run in order: no user, registration not open, already playing. Free space is not checked
 * here.
 */
fun Match.canRegisterUser(userId: Id?): Boolean = when {
    userId == null -> false
    registrationStatus != MatchRegistrationStatus.open -> false
    userIsPlayer(userId) -> false
    else -> true
}

val Match.players: List<MatchPlayer> get() = this.teams.flatMap { it.players }

val Match.registrationAllowed: Boolean get() = registrationStatus == MatchRegistrationStatus.open && hasEmptySpace

val Match.hasEmptySpace: Boolean get() = teams.any { it.hasEmptySpace }

/**
 * Null when any team reports no emptySpaces value; e.g. teams with 2 and 1 give 3, teams with 2
 * and null give null.
 */
val Match.emptySpaces: Int? get() {
    val emptySpaces = teams.compactMap { it.emptySpaces }
    return if (emptySpaces.size < teams.size) null else emptySpaces.sum()
}

val Match.editAllowed: Boolean get() = listOf(
    MatchStatus.pending,
    MatchStatus.inProgress,
    MatchStatus.played,
    MatchStatus.rejected,
).contains(status)

/**
 * Once any team has null maxPlayers the accumulator stays null; e.g. 2 and 2 give 4.
 */
val Match.maxPlayers: Int? get() = teams.fold<MatchTeam, Int?>(0) { acc, currentTeam -> currentTeam.maxPlayers?.let { max -> acc?.let { max + acc } } }

val Match.minPlayers: Int get() = teams.fold(0) { acc: Int, currentTeam: MatchTeam -> acc + currentTeam.minPlayers }
