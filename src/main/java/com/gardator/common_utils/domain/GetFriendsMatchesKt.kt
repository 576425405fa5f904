/*
 * Maps a domain Match into the MatchSuggestion view model used by match cards. toMatchSuggestion
 * copies and derives the card fields and builds each team through toSuggestionTeam. That function
 * converts every player with toSuggestionPlayer and then appends empty-slot placeholders. The
 * functions keep no state, and all inputs arrive as parameters.
 */
@file:JvmName("GetFriendsMatchesKt")

package com.gardator.common_utils.domain

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchOrganization
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.hasEmptySpace
import com.dalsatia.model.match.isRegistrationAllowed
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.getMatchPropertyValues
import com.gardator.common_utils.extension.anemone.describeTeam
import com.gardator.common_utils.screens.matchCard.MatchSuggestion
import com.gardator.common_utils.screens.matchCard.MatchSuggestionTeam
import com.gardator.common_utils.screens.matchCard.MatchSuggestionTeamPlayer
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.model.Coordinate

fun toMatchSuggestion(
    match: Match,
    userLocation: Coordinate?,
    configurationService: IConfigurationService,
    distanceFormatter: IDistanceFormatter
): MatchSuggestion {

    // Distance is only shown when both the user and the club locations are known
    val distance = toTuple2(userLocation, match.tenant?.address?.coordinate)
        ?.let { (userCoordinate, coordinate) -> coordinate.formatDistanceTo(userCoordinate, false, distanceFormatter) }

    // Duration comes from the match's own start and end dates rather than from a stored length.
    val estimatedMinutes = match.startDate.minutesUntil(match.endDate)

    // location takes the first non-null of tenant name, match location and locationInfo.name.
    // isConfirmed treats a null isBooked as false. offNetwork is true only for community-organized
    // matches.
    return MatchSuggestion(
        id = match.matchId,
        sportId = match.sportId,
        startDate = match.startDate,
        timeZone = match.tenant?.address?.timeZone,
        location = match.tenant?.name ?: match.location ?: match.locationInfo.name,
        distance = distance,
        duration = estimatedMinutes,
        isPremium = match.isPremium,
        teams = match.teams.map { team -> toSuggestionTeam(team, match) },
        price = match.price,
        minLevel = match.minLevel,
        maxLevel = match.maxLevel,
        competitionMode = match.competitionMode,
        isConfirmed = match.isBooked == true,
        offNetwork = match.organization == MatchOrganization.community,
        genderRestriction = match.gender,
        city = match.locationInfo.address.city,
        courtName = match.resourceName,
        courtFeatures = configurationService.getMatchPropertyValues(match),
    )
}

/**
 * Real players keep their order from team.players, and placeholders are only appended after them.
 */
private fun toSuggestionTeam(team: MatchTeam, match: Match): MatchSuggestionTeam {

    val players = team.players
        .map { player -> toSuggestionPlayer(player) }
        .toMutableList()

    // Pad the team with empty slots up to its minimum size
    if (players.size < team.minPlayers) {
        (players.size until team.minPlayers).mapNotNullCatching { index ->
            MatchSuggestionTeamPlayer.emptySlot
        }.let { players.addAll(it) }
    } else if (team.hasEmptySpace() && match.isRegistrationAllowed) {
        // A team below its minimum is padded up to it: 1 player with minPlayers 2 gives one empty
        // slot, and 0 players gives two. Otherwise at most one extra slot is added, and only when
        // the team has room and the match allows registration.
        players.add(MatchSuggestionTeamPlayer.emptySlot)
    }

    return MatchSuggestionTeam(
        name = match.describeTeam(team),
        players = players,
    )
}

private fun toSuggestionPlayer(player: MatchPlayer): MatchSuggestionTeamPlayer {
    // A player with a userId becomes a full entry with level and premium flag. One without a
    // userId becomes an anonymous entry with only name and picture. A missing name becomes an
    // empty string in both cases.
    return player.userId?.let { id ->
        MatchSuggestionTeamPlayer.player(
            userId = id.value,
            displayName = player.name ?: "",
            level = player.levelValue,
            picture = player.picture,
            isPremium = player.isPremium
        )
    } ?: run {
        MatchSuggestionTeamPlayer.anonymous(
            displayName = player.name ?: "",
            picture = player.picture
        )
    }
}
