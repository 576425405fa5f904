/*
 * Builds the fetch options for suggested matches from discovery filters, and turns fetched matches
 * into suggestion card models. The options start from a level condition and then gain the sport id
 * and location. Each match is mapped field by field. Its teams and players are mapped too, and
 * teams are padded with empty slots so the card shows open places.
 */
package com.gardator.modules.discovery.domain

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchOrganization
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.hasEmptySpace
import com.dalsatia.model.match.isRegistrationAllowed
import com.dalsatia.service.request.SuggestedMatchesFetchOptions
import com.dalsatia.service.request.anyLevel
import com.dalsatia.service.request.matchingLevel
import com.dalsatia.service.request.withLocation
import com.dalsatia.service.request.withSportId
import com.gardator.common_utils.extension.anemone.describeTeam
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.extension.orElseValue
import com.gardator.foundation.model.Coordinate
import com.gardator.modules.discovery.view.suggestion.card.MatchSuggestion
import com.gardator.modules.discovery.view.suggestion.card.MatchSuggestionTeam
import com.gardator.modules.discovery.view.suggestion.card.MatchSuggestionTeamPlayer

internal fun SuggestedMatchesFetchOptions.Companion.suggested(
    filters: DiscoveryFilters,
): SuggestedMatchesFetchOptions {
    // With no level in the filters, the options match any level instead of one specific level.
    val levelCondition = filters.level?.let { matchingLevel(it) } ?: anyLevel()
    return levelCondition
        .withSportId(filters.sportId)
        .withLocation(filters.coordinate)
}

internal fun Match.toMatchSuggestion(coordinate: Coordinate?): MatchSuggestion {
    val timeZone = this.tenant?.address?.timeZone
    // This is null when the match has no tenant, address or coordinate, and the district string
    // then stands in for it.
    val formattedDistance = this.tenant?.address?.coordinate?.formattedDistance(coordinate)
    val formattedAddressString =
        this.tenant?.address?.formattedDistrict() ?: this.locationInfo.address.formattedDistrict()

    // The location name falls back from tenant name to location to locationInfo name, and the
    // distance falls back to the district and then to an empty string. isConfirmed is false when
    // isBooked is null.
    return MatchSuggestion(
        id = this.matchId,
        startDate = this.startDate,
        timeZone = timeZone,
        location = this.tenant?.name ?: this.location ?: this.locationInfo.name,
        isPremium = this.isPremium,
        distance = formattedDistance.orElseValue(formattedAddressString).orEmpty(),
        duration = this.startDate.minutesUntil(this.endDate),
        teams = this.teams.map { team -> team.toMatchSuggestionTeam(this) },
        minLevel = this.minLevel,
        maxLevel = this.maxLevel,
        price = this.price,
        competitionMode = this.competitionMode,
        isConfirmed = this.isBooked == true,
        offNetwork = this.organization == MatchOrganization.community,
    )
}

/**
 * Each player is mapped first, and then empty slots are added as the rules below decide.
 */
private fun MatchTeam.toMatchSuggestionTeam(match: Match): MatchSuggestionTeam {
    val players = this.players
        .map { matchPlayer -> matchPlayer.toMatchSuggestionTeamPlayer() }
        .toMutableList()

    // Pad the team up to its minimum size, or offer one open slot when registration is still possible
    if (players.count() < this.minPlayers) {
        // Example: with minPlayers 3 and 1 player, the range 1 until 3 adds two empty slots, so
        // the team shows 3 entries.
        val emptySlots = (players.count() until this.minPlayers).mapNotNullCatching {
            MatchSuggestionTeamPlayer.emptySlot
        }
        players.addAll(emptySlots)

    } else if (this.hasEmptySpace() && match.isRegistrationAllowed) {
        // This runs only when the team already has its minimum, so at most one extra open slot is
        // shown.
        val emptySlot = MatchSuggestionTeamPlayer.emptySlot
        players.add(emptySlot)
    }

    return MatchSuggestionTeam(
        match.describeTeam(this),
        players
    )
}

/**
 * A player with a userId gets a full entry with id, level and premium flag. One without a userId
 * is shown as anonymous, with only name and picture. A missing name becomes an empty string in
 * both cases.
 */
private fun MatchPlayer.toMatchSuggestionTeamPlayer(): MatchSuggestionTeamPlayer {
    val userId = this.userId
    return if (userId != null) {
        MatchSuggestionTeamPlayer.player(
            userId = userId.value,
            displayName = this.name.orEmpty(),
            level = this.levelValue,
            picture = this.picture,
            isPremium = this.isPremium,
        )
    } else {
        MatchSuggestionTeamPlayer.anonymous(
            displayName = this.name.orEmpty(),
            picture = this.picture,
        )
    }
}
