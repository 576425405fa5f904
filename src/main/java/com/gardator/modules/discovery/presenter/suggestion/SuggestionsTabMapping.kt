/*
 * Turns match suggestion results into the suggestions tab section. mapSuggestedMatchesState
 * converts each suggestion through the extension functions below, going from match to teams to
 * players. It then appends a check-filters card and, when there are ten or more matches, inserts a
 * start-a-match card midway. Player names and pictures come from the given user details when an
 * entry with the same id exists; otherwise the suggestion's own values are used. The empty and
 * loading states are fixed sections that share the same title and subtitle.
 */
package com.gardator.modules.discovery.presenter.suggestion

import com.gardator.common_utils.screens.matchCard.GetUserDetailsResult
import com.gardator.modules.discovery.R
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabActionCardItem
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabActionItem
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabSuggestedMatches
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabSuggestedMatchesSection
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabSuggestionCardItem
import com.gardator.modules.discovery.view.suggestion.card.MatchSuggestionsResults
import com.gardator.modules.discovery.view.suggestion.label
import com.synedor.compose.icons.GardatorIcon
import com.dalsatia.model.match.MatchCompetitionMode
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.formatDecimal
import com.gardator.foundation.extension.wordWrapping
import com.gardator.modules.discovery.view.suggestion.SuggestionTabMatchTeamItem
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabMatchItem
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabMatchTeamPlayerItem
import com.gardator.modules.discovery.view.suggestion.card.MatchSuggestion
import com.gardator.modules.discovery.view.suggestion.card.MatchSuggestionTeam
import com.gardator.modules.discovery.view.suggestion.card.MatchSuggestionTeamPlayer
import com.synedor.extensions.formatDateOrRelativeDay
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.getString

class SuggestionsTabMapping : ISuggestionsTabMapping {

    /**
     * Compared with the number of matches, not with the list length after cards are added. At
     * exactly 10 matches the start-a-match card appears.
     */
    private val minSuggestionsCountForStartAMatchCard = 10

    override fun mapSuggestedMatchesState(
        suggestionsResults: MatchSuggestionsResults,
        userDetails: List<GetUserDetailsResult>,
    ): SuggestionsTabSuggestedMatchesSection {
        val startAMatchCardVisible =
            suggestionsResults.matches.size >= minSuggestionsCountForStartAMatchCard

        // A mutable copy, so that cards can be appended and inserted. Match order follows
        // suggestionsResults.matches.
        val suggestions =
            suggestionsResults.matches.map { it.toSuggestedMatch(userDetails) }.toMutableList()

        // The check-filters card is added after every match, even when there are none. Its id
        // comes from the action label rather than from a match.
        suggestions +=
            SuggestionsTabSuggestionCardItem(
                action = SuggestionsTabActionCardItem(
                    icon = R.drawable.ic_asset_filters,
                    title = R.string.discovery_suggestions_action_nothing_interesting_title,
                    subtitle = R.string.discovery_suggestions_action_nothing_interesting_message,
                    actions = listOf(SuggestionsTabActionItem.checkFilters)
                ),
                id = SuggestionsTabActionItem.checkFilters.label
            )

        if (startAMatchCardVisible) {
            // The index matches.size / 2 is taken before the insert. With 10 matches the card
            // lands at index 5, between the fifth and sixth match. With 11 matches integer
            // division also gives 5. The index is always below the list size, so the check-filters
            // card stays last.
            suggestions.add(
                suggestionsResults.matches.size / 2,
                SuggestionsTabSuggestionCardItem(
                    action = SuggestionsTabActionCardItem(
                        icon = R.drawable.ic_sports_racket,
                        title = R.string.discovery_suggestions_action_start_match_title,
                        subtitle = R.string.discovery_suggestions_action_start_match_message,
                        actions = listOf(SuggestionsTabActionItem.startAMatch)
                    ),
                    id = SuggestionsTabActionItem.startAMatch.label
                )
            )
        }

        // The quick action here is seeAllSuggestions. The empty state offers checkFilters and the
        // loading state offers none.
        return SuggestionsTabSuggestedMatchesSection(
            isLoading = false,
            title = R.string.discovery_suggestions_matches_for_your_level_section_title,
            subtitle = R.string.discovery_suggestions_matches_for_your_level_subtitle,
            quickAction = SuggestionsTabActionItem.seeAllSuggestions,
            suggestions = SuggestionsTabSuggestedMatches.suggestions(
                matchesAndCards = suggestions
            )
        )
    }

    override fun getEmptyState(): SuggestionsTabSuggestedMatchesSection {
        // Unlike the mapped section, suggestions holds an empty block whose action is startAMatch,
        // while the header's quick action points to checkFilters.
        return SuggestionsTabSuggestedMatchesSection(
            isLoading = false,
            title = R.string.discovery_suggestions_matches_for_your_level_section_title,
            subtitle = R.string.discovery_suggestions_matches_for_your_level_subtitle,
            quickAction = SuggestionsTabActionItem.checkFilters,
            suggestions = SuggestionsTabSuggestedMatches.empty(
                icon = GardatorIcon.sportsclubsSportBackground56,
                title = R.string.discovery_suggestions_matches_for_your_level_empty_title,
                message = R.string.discovery_suggestions_matches_for_your_level_empty_message,
                actions = listOf(SuggestionsTabActionItem.startAMatch)
            )
        )
    }

    override fun getLoadingState(): SuggestionsTabSuggestedMatchesSection {
        // The quickAction and suggestions are both null, so only the title and subtitle carry
        // content while loading.
        return SuggestionsTabSuggestedMatchesSection(
            isLoading = true,
            title = R.string.discovery_suggestions_matches_for_your_level_section_title,
            subtitle = R.string.discovery_suggestions_matches_for_your_level_subtitle,
            quickAction = null,
            suggestions = null
        )
    }
}

internal fun MatchSuggestion.toSuggestedMatch(
  userDetails: List<GetUserDetailsResult>
): SuggestionsTabSuggestionCardItem {
  // Date and time are both formatted in the match's own time zone and joined as "day | time". The
  // whole string is capitalized below.
  val time =
    "${startDate.formatDateOrRelativeDay(timeZone = timeZone)} " +
      "| ${startDate.formatTimeOfDay(timeZone = timeZone)}"
  // The duration gets the localized minute suffix, and a missing price stays null. levelRange is
  // set only when toTuple2 yields a pair, giving text such as "min - max".
  val item =
    SuggestionsTabMatchItem(
      id = id.value,
      formattedDate = time.capitalized(),
      location = location,
      distanceInKm = distance,
      durationInMinutes = "$duration ${getString(R.string.general_time_minute_suffix)}",
      price = price?.description,
      levelRange =
        toTuple2(minLevel, maxLevel)?.let { "${it.value1.formatDecimal()} -" + " ${it.value2.formatDecimal()}" },
      competitionMode =
        when (competitionMode) {
          // Any competition mode not listed maps to an empty string instead of failing.
          MatchCompetitionMode.competitive -> getString(R.string.match_type_competitive)
          MatchCompetitionMode.friendly -> getString(R.string.match_type_friendly)
          MatchCompetitionMode.automatic -> getString(R.string.match_type_automatic)
          else -> ""
        },
      teams = teams.map { it.toSuggestedMatchTeam(userDetails) },
      isPremium = isPremium,
      offNetwork = offNetwork,
      isConfirmed = isConfirmed
    )
  // The match item's id also serves as the card id, and the middle argument is passed as null.
  return SuggestionsTabSuggestionCardItem(item, null, item.id)
}

private fun MatchSuggestionTeam.toSuggestedMatchTeam(
  userDetails: List<GetUserDetailsResult>
) = SuggestionTabMatchTeamItem(players.map { it.toSuggestedMatchPlayerItem(userDetails = userDetails) })

private fun MatchSuggestionTeamPlayer.toSuggestedMatchPlayerItem(
  userDetails: List<GetUserDetailsResult>
): SuggestionsTabMatchTeamPlayerItem {
  return when (this) {
    is MatchSuggestionTeamPlayer.player -> {
      // Each player triggers a linear search, and the first entry with a matching id wins, so
      // duplicate ids in userDetails resolve to the earliest one.
      val details = userDetails.firstOrNull { it.id == userId }
      // The looked-up name and picture replace the suggestion's own. fullName keeps the name
      // whole, while displayName is wrapped at 8 characters per line. The level has two decimals,
      // or is null when absent.
      SuggestionsTabMatchTeamPlayerItem(
        userId = this.userId,
        fullName = details?.displayName ?: this.displayName,
        displayName = (details?.displayName ?: this.displayName).wordWrapping(maxCharsPerLine = 8),
        level = level?.formatDecimal(decimals = 2),
        pictureUrl = details?.profilePicture ?: this.picture,
        isVacant = false,
        isPremium = isPremium
      )
    }

    is MatchSuggestionTeamPlayer.anonymous -> {
      // Anonymous players have no user id or level and are not looked up in userDetails. isPremium
      // is not passed here.
      SuggestionsTabMatchTeamPlayerItem(
        userId = null,
        fullName = this.displayName,
        displayName = this.displayName.wordWrapping(maxCharsPerLine = 8),
        level = null,
        pictureUrl = this.picture,
        isVacant = false
      )
    }

    is MatchSuggestionTeamPlayer.emptySlot -> {
      // This is the only case marked vacant. Its fullName is empty and its displayName is the
      // localized empty-slot label.
      SuggestionsTabMatchTeamPlayerItem(
        userId = null,
        fullName = "",
        displayName = getString(R.string.match_players_slot_empty),
        level = null,
        pictureUrl = null,
        isVacant = true
      )
    }
  }
}
