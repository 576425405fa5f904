/*
 * Builds the state and localized text of each player-preference row from PlayerSportPreferences.
 * Each row is empty when its collection is empty and otherwise filled with a description. Only the
 * best-time-to-play row also gets an expandable part, which starts contracted. Labels come from
 * string resources through Context.getString2. The expanded cell lists each preferred day with its
 * formatted time ranges. The presenter calls only the internal wrappers, because the builders for
 * the expanded items are private.
 */
package com.gardator.modules.profile.profile.presenter

import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.player.BestHand
import com.dalsatia.model.player.Courtside
import com.dalsatia.model.player.PlayerSportPreferences
import com.gardator.common_utils.extension.foundation.isAfternoon
import com.gardator.common_utils.extension.foundation.isEvening
import com.gardator.common_utils.extension.foundation.isMorning
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.distinct
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.mergeAdjacent
import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferenceExpandableState
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferenceExpandedItem
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferenceState
import com.synedor.extensions.formatTimeRange
import com.synedor.utils.Context

/**
 * In spite of the name, this is true only for a filled row whose expandable part is expanded. A
 * filled row that is contracted or has no expandable part gives false.
 */
private fun ProfilePlayerPreferenceState.isStateExpandedOrFilled(): Boolean =
    when (this) {
        ProfilePlayerPreferenceState.empty -> false
        is ProfilePlayerPreferenceState.filled ->
            when (expandable) {
                null -> false
                ProfilePlayerPreferenceExpandableState.contracted -> false
                is ProfilePlayerPreferenceExpandableState.expanded -> true
            }
    }


/**
 * States
 */

internal fun PlayerSportPreferences.buildCourtsideState(): ProfilePlayerPreferenceState =
    if (courtsides.isEmpty()) {
        ProfilePlayerPreferenceState.empty
    } else {
        ProfilePlayerPreferenceState.filled(
            description = courtsideDescription()
        )
    }

internal fun PlayerSportPreferences.buildMatchTypeState(): ProfilePlayerPreferenceState =
    if (matchTypes.isEmpty()) {
        ProfilePlayerPreferenceState.empty
    } else {
        ProfilePlayerPreferenceState.filled(
            description = matchTypeDescription()
        )
    }

internal fun PlayerSportPreferences.buildBestHandState(): ProfilePlayerPreferenceState =
    if (bestHands.isEmpty()) {
        ProfilePlayerPreferenceState.empty
    } else {
        ProfilePlayerPreferenceState.filled(
            description = bestHandDescription()
        )
    }

/**
 * This is the only row built with an expandable part. It always starts contracted, and the
 * presenter's toggle switches it.
 */
internal fun PlayerSportPreferences.buildBestTimeToPlayState(): ProfilePlayerPreferenceState =
    if (bestTimeToPlay.isEmpty()) {
        ProfilePlayerPreferenceState.empty
    }
    else {
        ProfilePlayerPreferenceState.filled(
            description = buildBestTimeToPlayDescription(),
            expandable = ProfilePlayerPreferenceExpandableState.contracted
        )
    }

/**
 * State wrappers
 */

internal fun courtsideState(preferences: PlayerSportPreferences): ProfilePlayerPreferenceState =
    preferences.buildCourtsideState()
internal fun matchTypeState(preferences: PlayerSportPreferences): ProfilePlayerPreferenceState =
    preferences.buildMatchTypeState()
internal fun bestHandPreferenceState(preferences: PlayerSportPreferences): ProfilePlayerPreferenceState =
    preferences.buildBestHandState()

internal fun bestTimeToPlayState(preferences: PlayerSportPreferences): ProfilePlayerPreferenceState =
    preferences.buildBestTimeToPlayState()

/**
 * The presenter uses this to decide whether a reload should keep the best-time row expanded.
 */
internal fun isStateExpanded(state: ProfilePlayerPreferenceState) =
    state.isStateExpandedOrFilled()

/**
 *  Descriptions
 */

internal fun PlayerSportPreferences.courtsideDescription() =
    when (courtsides.size) {
        // buildCourtsideState checks for an empty list first, so it never reaches this branch. Two
        // or more courtsides give the shared "both" string rather than a list.
        0 -> ""
        1 -> courtsides.first().courtsideLabel()
        else -> Context.getString2(R.string.player_preferences_courtside_both)
    }

internal fun MatchCompetitionMode.competitionModeLabel() =
    when (this) {
        MatchCompetitionMode.competitive -> Context.getString2(R.string.match_competition_mode_competitive)
        MatchCompetitionMode.friendly -> Context.getString2(R.string.match_competition_mode_friendly)
        MatchCompetitionMode.automatic -> Context.getString2(R.string.match_competition_mode_automatic)
    }

internal fun Courtside.courtsideLabel(): String {
    return when (this) {
        Courtside.backhand -> Context.getString2(R.string.courtside_backhand)
        Courtside.forehand -> Context.getString2(R.string.courtside_forehand)
    }
}

/**
 * Labels keep the order of matchTypes and are joined with a comma and space. For example,
 * [competitive, friendly] gives the two localized labels as "A, B".
 */
internal fun PlayerSportPreferences.matchTypeDescription(): String =
    matchTypes
        .map { matchType -> matchType.competitionModeLabel() }
        .joinWithSeparator(separator = ", ")

/**
 * This works like the courtside text: one hand gives its own label, and, for example, [right,
 * left] gives the "both" string.
 */
internal fun PlayerSportPreferences.bestHandDescription(): String =
    when (bestHands.size) {
        0 -> ""
        1 -> bestHands.first().bestHandLabel()
        else -> Context.getString2(R.string.player_preferences_best_hand_both)
    }

internal fun BestHand.bestHandLabel(): String =
    when (this) {
        BestHand.right -> Context.getString2(R.string.best_hand_right)
        BestHand.left -> Context.getString2(R.string.best_hand_left)
    }

internal fun PlayerSportPreferences.buildBestTimeToPlayDescription(): String =
    // When every day is present, describe the shared time of day instead of listing the days.
    if (bestTimeToPlay.keys.containsAll(DayOfWeek.all)) {
        // Duplicate ranges across days are merged before the checks. The checks run in order,
        // morning, afternoon, evening, whole day, and the first one that holds for every range
        // chooses the label. For example, every day at the same morning range gives the morning
        // label, while a mix of morning and evening falls back to the list of days.
        val ranges = bestTimeToPlay.values.flatten().distinct()
        when {
            ranges.all { it.isMorning() } -> Context.getString2(com.gardator.common_utils.R.string.time_range_morning)
            ranges.all { it.isAfternoon() } -> Context.getString2(com.gardator.common_utils.R.string.time_range_afternoon)
            ranges.all { it.isEvening() } -> Context.getString2(com.gardator.common_utils.R.string.time_range_evening)
            ranges.all { it.isWholeDay() } -> Context.getString2(com.gardator.common_utils.R.string.time_range_whole_day)
            else -> buildBestTimeToPlayDescriptionWhenTheDaysThatContainsTimeRanges()
        }
    } else {
        buildBestTimeToPlayDescriptionWhenTheDaysThatContainsTimeRanges()
    }

/**
 * Days follow the order of DayOfWeek.all, whatever the order of the map. A day appears whenever
 * its key is present, even if its list of ranges is empty.
 */
private fun PlayerSportPreferences.buildBestTimeToPlayDescriptionWhenTheDaysThatContainsTimeRanges(): String =
    DayOfWeek.all
        .filter { bestTimeToPlay.keys.contains(it) }
        .map { it.formattedDay().capitalized() }
        .joinWithSeparator(", ")

/**
 *  Items for expanded cell
 */

private fun PlayerSportPreferences.buildBestTimeToPlayItems(): List<ProfilePlayerPreferenceExpandedItem> =
    DayOfWeek.all.mapNotNullCatching { bestTimeToPlayItem(it) }

/**
 * Days without a key give null, and mapNotNullCatching in buildBestTimeToPlayItems drops them, so
 * the items keep the DayOfWeek.all order for the present days only. The day's ranges go through
 * mergeAdjacent and are then formatted and joined with a comma and space.
 */
private fun PlayerSportPreferences.bestTimeToPlayItem(dayOfWeek: DayOfWeek): ProfilePlayerPreferenceExpandedItem? {
    val dayTimeRanges =
        bestTimeToPlay[dayOfWeek]
            ?: return null

    val description =
        dayTimeRanges
            .mergeAdjacent()
            .map { timeRange -> timeRange.formatTimeRange() }
            .joinWithSeparator(separator = ", ")

    return ProfilePlayerPreferenceExpandedItem(title = dayOfWeek.formattedDay().capitalized(), description = description)
}

/**
 * Public entry point for the presenter, used when a reload keeps the row expanded.
 */
internal fun PlayerSportPreferences.bestTimeToPlayDescriptionText(): String =
  buildBestTimeToPlayDescription()

/**
 * Exposes the private item builder to the presenter for the expanded best-time row.
 */
internal fun PlayerSportPreferences.bestTimeToPlayItems(): List<ProfilePlayerPreferenceExpandedItem> =
    buildBestTimeToPlayItems()
