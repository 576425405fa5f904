/*
 * Turns user actions on the public match list into analytics events posted through the app event
 * manager. Most methods post one event directly. viewUpdated instead compares each shown section's
 * items with what was last reported, and posts card-presented events only for sections whose
 * contents changed. The promoted section is remembered on its own, while titled sections are kept
 * in a map that every results update replaces. viewPresented clears both, so the next update
 * reports every section again.
 */
package com.gardator.modules.match.event

import com.dalsatia.model.config.SportId
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelStatus
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.service.ILevelService
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.associateByNotNull
import com.gardator.modules.match.interactor.MatchPublicListInteractor
import com.gardator.modules.match.interactor.MatchPublicListInteractorSection
import com.gardator.modules.match.model.MatchPublicListHeaderType
import com.gardator.modules.match.model.MatchPublicListItem
import com.gardator.modules.match.model.MatchPublicListSection
import com.gardator.modules.match.model.MatchPublicListStatus
import com.gardator.mozart.managers.event.IAppEventManager

class MatchPublicListEventManager (
    private val appEventManager: IAppEventManager,
    private val levelService: ILevelService
) {
    /**
     * Not cleared when a results update lacks a promoted section, so it only changes when a
     * promoted section is shown or viewPresented runs.
     */
    private var lastTrackedPromoted = listOf<MatchPublicListItem>()
    private var lastTrackedSections = mapOf<String, List<MatchPublicListItem>>()

    /**
     * Call when the screen appears; afterwards every non-empty section counts as changed on the
     * next viewUpdated.
     */
    fun viewPresented() {
        // Clear memory
        lastTrackedPromoted = listOf()
        lastTrackedSections = mapOf()
    }

    fun showLeveling(sportId: SportId) {
        appEventManager.post(MatchEvent.matchAssistantLevelOpen(sportId))
    }

    fun showFilters(interactor: MatchPublicListInteractor) {
        appEventManager.post(MatchEvent.matchListFilterOpen(interactor))
    }

    fun selectPlayer(match: Match, team: MatchTeam, player: MatchPlayer?, actionable: Boolean) {
        // The fixed "Card" argument marks the selection as made from a match card.
        appEventManager.post(MatchEvent.matchTeamPositionSelected(match, team, player, actionable, "Card"))
    }

    fun toggle(section: MatchPublicListInteractorSection, opening: Boolean) {
        // The section's current item count goes with the event.
        appEventManager.post(MatchEvent.matchListSectionToggle(section.date, opening, section.items.size))
    }

    fun toggleFilterTime(section: MatchPublicListInteractorSection, time: String?, inPreferences: Boolean) {
        appEventManager.post(MatchEvent.matchListSectionTimeToggle(section.date, time, inPreferences, section.items.size))
    }

    fun open(match: Match, promoted: Boolean) {
        // The source label tells promoted taps apart from those in the by-date list.
        appEventManager.post(MatchEvent.matchListOpen(match, if (promoted) "Promoted" else "Public By Date"))
    }

    fun viewUpdated(status: MatchPublicListStatus) {
        when (status) {
            is MatchPublicListStatus.results -> {
                val results = status.sections

                // Levels by sport
                val levels = levelService.userLevels?.filter { it.status == LevelStatus.confirmed }?.associateByNotNull { it.sportId }
                        ?: mapOf<SportId, Level>()

                // Build new last tracked
                val displayed = mutableMapOf<String, List<MatchPublicListItem>>()

                // Empty sections are skipped and so left out of the new map; if one later fills,
                // its title is missing and it is reported again.
                for (section in results.filter { it.items.size > 0 }) {
                    val matches = section.items.mapNotNullCatching { it.getMatch() }
                    val promoted = (section.header == MatchPublicListHeaderType.promoted)

                    if (promoted) {
                        // Check if this section should be tracked as changed
                        val shouldTrack = (lastTrackedPromoted != matches)

                        if (shouldTrack) {
                            sendMatchPresentedEvents(section, matches, levels)
                        }

                        // Update last tracked
                        lastTrackedPromoted = matches
                    } else {
                        // Only collapsible headers give a title; other non-promoted sections are
                        // neither reported nor remembered.
                        val title = when (val header = section.header) {
                            is MatchPublicListHeaderType.colapsable -> header.title
                            else -> null
                        }
                        if (title != null) {
                            // Check if this section should be tracked as changed
                            val shouldTrack = (lastTrackedSections.get(title) != matches)

                            if (shouldTrack) {
                                sendMatchPresentedEvents(section, matches, levels)
                            }

                            // Store
                            displayed[title] = matches
                        }
                    }
                }

                // Reset tracked
                lastTrackedSections = displayed
            }
        }
    }

    private fun sendMatchPresentedEvents(
        section: MatchPublicListSection,
        matches: List<MatchPublicListItem>,
        levels: Map<SportId, Level>
    ) {
        val promoted = (section.header == MatchPublicListHeaderType.promoted)
        // The screen name depends on the section kind; for example, promoted cards go out as
        // "Recommended For You".
        val screenName = if (promoted) "Matches View - Recommended For You" else "Matches View - More Matches"

        for (item in matches) {
            // Items whose data is not a Match are skipped, and the level is null when the user has
            // no confirmed level in that sport.
            val match = item.data as? Match
            if (match != null) {
                appEventManager.post(MatchEvent.matchCardPresented(match, levels.get(match.sportId), screenName))
            }
        }
    }
}
