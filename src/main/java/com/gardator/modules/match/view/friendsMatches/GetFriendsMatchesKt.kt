/*
 * Turns a Match into the MatchSuggestion card model. The location text is a formatted distance
 * when both the caller's and the venue's coordinates are known, and the district otherwise. Each
 * team becomes a player list padded with empty slots. Each player becomes a full or anonymous
 * entry depending on whether it has a user id.
 */
@file:JvmName("GetFriendsMatchesKt")

package com.gardator.modules.match.view.friendsMatches

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchOrganization
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.hasEmptySpace
import com.dalsatia.model.match.isRegistrationAllowed
import com.gardator.common_utils.extension.anemone.describeTeam
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.extension.orElseValue
import com.gardator.foundation.model.Coordinate
import com.gardator.modules.discovery.view.suggestion.card.MatchSuggestion
import com.gardator.modules.discovery.view.suggestion.card.MatchSuggestionTeam
import com.gardator.modules.discovery.view.suggestion.card.MatchSuggestionTeamPlayer

fun Match.toMatchSuggestion(coordinate: Coordinate?): MatchSuggestion {
    val address = tenant?.address
    val tenantCoordinate = address?.coordinate
    // Null when either coordinate is missing, in which case orElseValue below substitutes the
    // district.
    val distance = when {
        coordinate != null && tenantCoordinate != null -> tenantCoordinate.formattedDistance(coordinate)
        else -> null
    }
    val district = address?.formattedDistrict() ?: locationInfo.address.formattedDistrict()
    val remainingTime = startDate.minutesUntil(endDate)
    val matchId = id
    val startDate = startDate
    // The name falls back from the tenant, to location, and then to locationInfo's name.
    val locationName = tenant?.name ?: location ?: locationInfo.name
    val timeZone = tenant?.address?.timeZone
    val organized = isPremium
    val friendlyLocation = distance.orElseValue(district)
    val teams = teams.map { it.toMatchSuggestionTeam(this) }
    val price = price
    val minLevel = minLevel
    val maxLevel = maxLevel
    val competitionMode = competitionMode
    // A null isBooked counts as not booked.
    val isBooked = isBooked == true
    val isCommunity = organization == MatchOrganization.community
    return MatchSuggestion(
        matchId, startDate, timeZone, locationName, friendlyLocation, remainingTime,
        organized, teams, minLevel, maxLevel, price, competitionMode, isBooked, isCommunity
    )
}

private fun MatchTeam.toMatchSuggestionTeam(match: Match): MatchSuggestionTeam {
    val teamPlayers: MutableList<MatchSuggestionTeamPlayer> = players.map {
        it.toMatchSuggestionTeamPlayer()
    }.toMutableList()

    // Pad the team with empty slots up to its minimum size, or offer one open slot when joining is possible
    when {
        // With 1 player and minPlayers 3, slots for indices 1 and 2 are added, giving 3 entries,
        // and the open-slot branch is then skipped.
        teamPlayers.size < minPlayers -> teamPlayers.addAll(
            (teamPlayers.size until minPlayers).mapNotNullCatching {
                MatchSuggestionTeamPlayer.emptySlot
            })
        // Reached only when the team is at or above its minimum size, and adds exactly one slot.
        hasEmptySpace && match.isRegistrationAllowed -> teamPlayers.add(MatchSuggestionTeamPlayer.emptySlot)
    }

    val teamName = match.describeTeam(this)
    return MatchSuggestionTeam(teamName, teamPlayers)
}

private fun MatchPlayer.toMatchSuggestionTeamPlayer() =
    userId?.let {
        MatchSuggestionTeamPlayer.player(
            userId = it.value,
            name = name.orEmpty(),
            level = levelValue,
            picture = picture,
            isPremium = isPremium
        )
    } ?: MatchSuggestionTeamPlayer.anonymous(name.orEmpty(), picture)
