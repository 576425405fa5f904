/*
 * Extension functions and properties that derive roster, capacity, registration, edit and result
 * facts for a Match from its teams, registrations and status fields. Player edits never mutate the
 * match: they rebuild the team list and return a new instance via copy. Capacity values add up
 * per-team numbers and become null as soon as one team gives no number. The registration checks
 * build on each other: canUserJoin and containsUser both use the flattened players list.
 */
package com.dalsatia.model.match

import com.dalsatia.model.generic.Id
import com.gardator.foundation.extension.any
import com.gardator.foundation.extension.excludingElement
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.model.ResultTuple3

fun Match.addPlayer(player: MatchPlayer, team: MatchTeam): Match {
    // An unknown team leaves the match unchanged. The players are taken from the stored team at
    // that index, but the replacement is built from the passed team, so that argument's other
    // fields are the ones kept.
    val index = teams.indexOfOrNull(team) ?: return this
    val players = teams[index].players.toMutableList()
    players.add(player)
    val teamsUpdated = teams.toMutableList()
    teamsUpdated[index] = team.withPlayers(players)
    return this.copy(teams = teamsUpdated)
}

/**
 * A null user can never join. Team capacity is not checked here; isRegistrationAllowed covers that
 * through hasEmptySpace.
 */
fun Match.canUserJoin(userId: Id?): Boolean {
    return userId != null &&
            this.registrationStatus == MatchRegistrationStatus.open &&
            !this.containsUser(userId)
}

val Match.duration: Long
    get() = startDate.minutesUntil(endDate)


val Match.isEditAllowed: Boolean
    get() {
        // Edits are allowed while the game is Pending or InProgress. Whatever the game status,
        // they are also allowed while results are Rejected or WaitingFor.
        return gameStatus == MatchGameStatus.Pending ||
                gameStatus == MatchGameStatus.InProgress ||
                resultsStatus == MatchResultsStatus.Rejected ||
                resultsStatus == MatchResultsStatus.WaitingFor
    }

val Match.emptySpaces: Int?
    get() {
        val spaces = teams.mapNotNullCatching { it.emptySpaces() }
        // If any team yields no count, the whole value is null rather than a partial sum: three
        // teams giving 2 and 1 return null, not 3.
        if (spaces.size < teams.size)
            return null
        return spaces.sum()
    }

/**
 * True if at least one team has room, even when the other teams are full.
 */
val Match.hasEmptySpace: Boolean get() = teams.any { it.hasEmptySpace() }

// Null as soon as any team has no player limit
val Match.maxPlayers: Int?
    get() {
        var total = 0
        teams.forEach {
            // This return leaves the getter, not just the lambda: limits 4 and 6 give 10, but 4
            // and null give null.
            val maxPlayers = it.maxPlayers ?: return null
            total += maxPlayers
        }
        return total
    }

/**
 * Unlike maxPlayers, this is never null, because every team contributes its minimum.
 */
val Match.minPlayers: Int get() = teams.sumOf { it.minPlayers }

val Match.players: List<MatchPlayer> get() = teams.flatMap { it.players }

val Match.isRegistrationAllowed: Boolean
    get() {
        return registrationStatus == MatchRegistrationStatus.open && hasEmptySpace
    }

val Match.resultsAreEmpty: Boolean
    get() {
        val scores = mutableListOf<Int>()
        // Null scores are dropped, so results that have only null scores, or no results at all,
        // count as empty.
        results.forEach { scores.addAll(it.scores.mapNotNullCatching { score -> score.score }) }
        return scores.isEmpty()
    }

val Match.resultsAreZero: Boolean
    get() {
        // Null scores are kept here, so a single null makes this false. With no scores at all, all
        // returns true.
        val scores = mutableListOf<Int?>()
        results.forEach {
            val values = it.scores.map { score -> score.score }
            scores.addAll(values)
        }
        return scores.all { it == 0 }
    }

val Match.isResultsRejectedOrWaiting: Boolean
    get() {
        return listOf(MatchResultsStatus.Rejected, MatchResultsStatus.WaitingFor)
            .contains(this.resultsStatus)
    }


fun Match.isPlayerLevelOutOfRange(player: MatchPlayer): Boolean {
    val (playerLevel, maxLevel, minLevel) = ResultTuple3(player.levelValue, this.maxLevel, this.minLevel)
    // A missing player level, maxLevel or minLevel means the level is treated as in range.
    if (playerLevel == null || maxLevel == null || minLevel == null)
        return false

    // Both bounds are inclusive: with min 2 and max 5, a level of 5 is in range.
    return playerLevel > maxLevel || playerLevel < minLevel
}


/**
 * Checks whether the player has a registration for this match, matched by user, contact or
 * merchant id.
 *
 * @param player The player to check
 * @return Whether the player is registered for this match or not
 */
fun Match.isPlayerRegistered(player: MatchPlayer): Boolean {
    // Only paid registrations count. Each id is compared only when the player's id is non-null, so
    // a null id never matches a null registration id.
    return registrationInfo.registrations.any {
        it.isPaid && (
                player.userId != null && player.userId == it.userId ||
                player.contactId != null && player.contactId == it.contactId ||
                        player.merchantId != null && player.merchantId == it.merchantPlayerId)
    }
}

fun Match.removePlayer(player: MatchPlayer) : Match {
    // Removes the player from every team by equality. Teams without that player are rebuilt with
    // the same players.
    return copy(
        teams = teams.map { team ->
            team.withPlayers(
                team.players.excludingElement(player).toList()
            )
        }
    )
}

fun Match.findTeamByUser(userId: Id): MatchTeam? {
    // When the user appears in more than one team, the first team in list order is returned.
    return teams.firstOrNull { team ->
        team.players.any {
            it.userId == userId
        }
    }
}


fun Match.containsUser(userId: Id?): Boolean {
    if (userId == null) return false

    // The players list joins all teams, so this matches the user on any team.
    return players.any { it.userId == userId }
}

fun Match.findWinningTeam(): MatchTeam? {
    // Returns the first team marked won, or null if no team has that result.
    return teams.firstOrNull { it.teamResult == MatchTeam.Result.won }
}
