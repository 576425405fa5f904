/*
 * Turns match suggestions into view items for a friends' matches list. mapSuggestions hands each
 * suggestion, along with the shared userDetails list, to mapSuggestionItem. That function formats
 * the date, orders the level bounds and maps the enums, then passes userDetails down through
 * mapTeam to mapTeamPlayer. There, fetched profile data takes priority over the suggestion's own
 * player data. The functions keep no state, so they can be called in any order.
 */
package com.gardator.modules.match.view.friendsMatches

import com.gardator.common_utils.screens.matchCard.MatchSuggestion
import com.gardator.common_utils.screens.matchCard.GetUserDetailsResult
import com.gardator.common_utils.screens.matchCard.MatchSuggestionTeam
import com.gardator.common_utils.screens.matchCard.MatchSuggestionTeamPlayer
import com.gardator.common_utils.views.match_item.IMatchCardViewItem
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.toTuple2
import com.gardator.modules.match.R
import com.synedor.extensions.formatDateWithDayAndTime
import com.synedor.extensions.formatWeekdayAndDay
import com.synedor.utils.getString
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchGender

// MARK: - Private methods

private fun MatchSuggestion.mapSuggestionItem(
    userDetails: List<GetUserDetailsResult>
): FriendsMatchSuggestionItem {
    val dateText = startDate.formatDateWithDayAndTime(
        timeZone = timeZone
    )

    // Builds the weekday-and-day text, then " | ", then the date with time, all in the match's own
    // time zone; the whole string is capitalized when the item is built.
    val dateWithDay =
        "${
            startDate.formatWeekdayAndDay(
                timeZone = timeZone
            )
        } | $dateText"

    // Orders the two bounds so reversed input still gives a non-empty range, e.g. minLevel 4 and
    // maxLevel 2 give 2..4; when toTuple2 yields null, levelRange stays null.
    val minLevelRange = toTuple2(minLevel, maxLevel)?.let { tuple ->
        tuple.first.min(tuple.second)..tuple.first.max(tuple.second)
    }

    // Any mode not listed falls back to automatic, the same as an explicit automatic.
    val competitionModeItem = when (competitionMode) {
        MatchCompetitionMode.friendly -> IMatchCardViewItem.CompetitionMode.friendly
        MatchCompetitionMode.competitive -> IMatchCardViewItem.CompetitionMode.competitive
        MatchCompetitionMode.automatic -> IMatchCardViewItem.CompetitionMode.automatic

        else -> {
            IMatchCardViewItem.CompetitionMode.automatic
        }
    }

    val genderRestrictionItem = when (genderRestriction) {
        MatchGender.male -> {
            IMatchCardViewItem.GenderRestriction.male
        }

        MatchGender.female -> {
            IMatchCardViewItem.GenderRestriction.female
        }

        MatchGender.mixed -> {
            IMatchCardViewItem.GenderRestriction.mixed
        }

        // A missing gender restriction is shown as unrestricted.
        MatchGender.unrestricted, null -> {
            IMatchCardViewItem.GenderRestriction.unrestricted
        }
    }

    return FriendsMatchSuggestionItem(
        id = id.value,
        sportId = sportId.value,
        formattedDate = dateWithDay.capitalized(),
        location = location,
        distanceInKm = distance,
        durationInMinutes = "$duration ${getString(R.string.K0)}",
        price = price?.formatCurrency(),
        levelRange = minLevelRange,
        competitionMode = competitionModeItem,
        teams = teams.map { team ->
            team.mapTeam(userDetails)
        },
        isPremium = isPremium,
        offNetwork = offNetwork,
        isConfirmed = isConfirmed,
        gender = genderRestrictionItem,
        cityName = city.orEmpty(),
        courtName = courtName.orEmpty(),
        courtFeatures = courtFeatures
    )
}

/**
 * Keeps the players in their original order, so slot positions in the card match the suggestion.
 */
private fun MatchSuggestionTeam.mapTeam(
    userDetails: List<GetUserDetailsResult>
): FriendsMatchSuggestionTeamItem {
    return FriendsMatchSuggestionTeamItem(
        players = players.map { teamPlayer ->
            teamPlayer.mapTeamPlayer(userDetails)
        }
    )
}

private fun MatchSuggestionTeamPlayer.mapTeamPlayer(
    userDetails: List<GetUserDetailsResult>
): FriendsMatchSuggestionTeamPlayerItem {
    return when (this) {
        is MatchSuggestionTeamPlayer.player -> {
            // The first entry whose id equals userId wins; if none matches, the suggestion's own
            // name and picture are used.
            val userDetailsResult = userDetails.firstOrNull { it.id == userId }

            // Each fetched field overrides the suggestion's value only when it is non-null, so a
            // profile without a picture still shows the suggestion's picture.
            FriendsMatchSuggestionTeamPlayerItem(
                userId = userId,
                name = userDetailsResult?.displayName ?: displayName,
                level = level,
                pictureUrl = userDetailsResult?.profilePicture ?: picture,
                isVacant = false,
                isPremium = isPremium
            )
        }

        is MatchSuggestionTeamPlayer.anonymous -> {
            // Anonymous players have no id, so they are never looked up in userDetails, and they
            // carry no level.
            FriendsMatchSuggestionTeamPlayerItem(
                userId = null,
                name = displayName,
                level = null,
                pictureUrl = picture,
                isVacant = false
            )
        }

        is MatchSuggestionTeamPlayer.emptySlot -> {
            // Only empty slots are marked vacant; their name is a localized placeholder and they
            // have no picture.
            FriendsMatchSuggestionTeamPlayerItem(
                userId = null,
                name = getString(R.string.w5),
                level = null,
                pictureUrl = null,
                isVacant = true
            )
        }
    }
}

class FriendsMatchesListMapping : IFriendsMatchesListMapping {

    override fun mapSuggestions(
        suggestionsResults: List<MatchSuggestion>,
        userDetails: List<GetUserDetailsResult>
    ): List<FriendsMatchSuggestionItem> {
        // Yields one item per suggestion in the same order; an empty input gives an empty list.
        return suggestionsResults.map {
            it.mapSuggestionItem(
                userDetails = userDetails
            )
        }
    }
}
