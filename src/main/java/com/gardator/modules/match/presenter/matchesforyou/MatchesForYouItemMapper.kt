/*
 * Turns a match suggestion into a carousel card item. It formats the date in the match's time
 * zone, orders the level bounds into a range, maps competition mode and gender onto the card's
 * enums, and maps every team player into a slot. Registered players use the fetched user details
 * where they are found, and otherwise keep the suggestion's own name and picture.
 */
package com.gardator.modules.match.presenter.matchesforyou

import com.gardator.common_utils.screens.matchCard.MatchSuggestion
import com.gardator.modules.match.view.matchesforyou.MatchForYouItem
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchGender
import com.gardator.common_utils.screens.matchCard.GetUserDetailsResult
import com.gardator.common_utils.screens.matchCard.MatchSuggestionTeam
import com.gardator.common_utils.screens.matchCard.MatchSuggestionTeamPlayer
import com.gardator.common_utils.views.match_item.IMatchCardViewItem
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.toTuple2
import com.gardator.modules.match.R
import com.gardator.modules.match.view.matchesforyou.MatchesForYouTeamItem
import com.gardator.modules.match.view.matchesforyou.MatchesForYouTeamPlayerItem
import com.synedor.extensions.formatTimeOfDay
import com.synedor.extensions.formatWeekdayAndDay
import com.synedor.utils.getString

class MatchesForYouItemMapper : IMatchesForYouItemMapper {
    override fun mapToItem(matchSuggestion: MatchSuggestion, userDetails: List<GetUserDetailsResult>): MatchForYouItem {
       // All mapping logic lives in the extension functions below; this class only delegates to
       // them.
       return matchSuggestion.toMatchForYouItem(userDetails)
    }
}

/**
 * Public entry point, so callers can map a suggestion without creating the mapper class.
 */
fun MatchSuggestion.toMatchForYouItem(usersDetails: List<GetUserDetailsResult>) = mapSuggestion(usersDetails)

private fun MatchSuggestion.mapSuggestion(userDetails: List<GetUserDetailsResult>): MatchForYouItem {
    // Builds the card text as "weekday and day | time of day", both in the match's own time zone.
    val dateFormat = "${startDate.formatWeekdayAndDay(timeZone)} | ${startDate.formatTimeOfDay(timeZone)}"
    // Levels may come in any order, so the range is built from their min and max
    val levelRange = toTuple2(minLevel, maxLevel)?.let { tuple ->
        val nonNullMinLevel = tuple.first.min(tuple.second)
        val nonNullMaxLevel = tuple.first.max(tuple.second)
        // For example, minLevel 3.5 and maxLevel 2.0 give the range 2.0..3.5.
        nonNullMinLevel..nonNullMaxLevel
    }

    // Any mode other than friendly or competitive is shown as automatic.
    val competitionMode = when (this.competitionMode) {
        MatchCompetitionMode.friendly -> IMatchCardViewItem.CompetitionMode.friendly
        MatchCompetitionMode.competitive -> IMatchCardViewItem.CompetitionMode.competitive
        else -> IMatchCardViewItem.CompetitionMode.automatic
    }
    // Any gender value other than male, female or mixed is shown as unrestricted.
    val genderRestriction = when (this.genderRestriction) {
        MatchGender.male -> IMatchCardViewItem.GenderRestriction.male
        MatchGender.female -> IMatchCardViewItem.GenderRestriction.female
        MatchGender.mixed -> IMatchCardViewItem.GenderRestriction.mixed
        else -> IMatchCardViewItem.GenderRestriction.unrestricted
    }

    // The duration is the number followed by a localized unit string, and the price is formatted
    // only when one is present.
    return MatchForYouItem(
        id = id.value,
        sportId = sportId.value,
        formattedDate = dateFormat.capitalized(),
        location = location,
        distanceInKm = distance,
        durationInMinutes = "$duration ${getString(R.string.K0)}",
        price = price?.formatCurrency(),
        levelRange = levelRange,
        competitionMode = competitionMode,
        teams = teams.map { it.mapTeam(userDetails) },
        isPremium = isPremium,
        offNetwork = offNetwork,
        isConfirmed = isConfirmed,
        gender = genderRestriction,
        cityName = city.orEmpty(),
        courtName = courtName.orEmpty(),
        courtFeatures = courtFeatures
    )
}

private fun MatchSuggestionTeamPlayer.mapTeamPlayer(userDetails: List<GetUserDetailsResult>): MatchesForYouTeamPlayerItem {
    return when (this) {
        is MatchSuggestionTeamPlayer.emptySlot -> {
            // Empty slots use the same text resource as the empty places in the team mapper, and
            // carry no id, level or picture.
            MatchesForYouTeamPlayerItem(
                id = null,
                name = getString(R.string.w5),
                level = null,
                picture = null,
                isEmptySlot = true
            )
        }
        is MatchSuggestionTeamPlayer.player -> {
            // Details are matched by user id and the first match wins. The fetched name and
            // picture take precedence, while the level always comes from the suggestion.
            val userDetail = userDetails.firstOrNull { it.id == userId }
            MatchesForYouTeamPlayerItem(
                id = userId,
                name = userDetail?.displayName ?: displayName,
                level = level,
                picture = userDetail?.profilePicture ?: picture,
                isEmptySlot = false,
                isPremium = isPremium,
            )
        }
        is MatchSuggestionTeamPlayer.anonymous -> {
            // Anonymous players keep their name and picture but carry no id or level.
            MatchesForYouTeamPlayerItem(
                id = null,
                name = displayName,
                level = null,
                picture = picture,
                isEmptySlot = false
            )
        }
    }
}

private fun MatchSuggestionTeam.mapTeam(userDetails: List<GetUserDetailsResult>): MatchesForYouTeamItem {
    // Team slots keep the suggestion's player order.
    return MatchesForYouTeamItem(players = players.map { it.mapTeamPlayer(userDetails) })
}
