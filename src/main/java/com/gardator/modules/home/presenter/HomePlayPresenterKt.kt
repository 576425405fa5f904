/*
 * Private helpers for the home play screen: reload rules for cached LoadedData, a per-match state
 * key, and typed accessors that keep badge bookkeeping in key-value storage under fixed keys. The
 * accessors persist which match states, and which tournament and lesson badge dates, have already
 * been seen.
 */
package com.gardator.modules.home.presenter

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.storage.getDate
import com.dalsatia.general.storage.setDate
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.players
import com.dalsatia.service.request.LessonFetchOptions
import com.dalsatia.service.request.MatchFetchOptions
import com.dalsatia.service.request.TournamentFetchOptions
import com.gardator.foundation.extension.joinWithSeparator
import java.util.Date

private const val loadRadius = 30000

private const val maxCacheDistance = 1000.0

private const val maxCacheTime = 5

/**
 * Reloads when the data has expired and no load is running. Otherwise it reloads at an equivalent
 * coordinate only if the two options differ once with(null) is applied to both, and at any other
 * coordinate always. Expired data that is still loading falls through to the coordinate check. The
 * lesson and tournament versions apply the same rule.
 */
private fun LoadedData<MatchFetchOptions>.shouldReload(options: MatchFetchOptions): Boolean {
    return if (this.expired && !this.loading) true
    else if (options.coordinate.areCoordinatesEquivalent(this.options.coordinate)) this.options.with(null) !=
            options.with(null)
    else true
}

private fun LoadedData<LessonFetchOptions>.shouldReload(options: LessonFetchOptions): Boolean {
    return if (this.expired && !this.loading) true
    else if (options.coordinate.areCoordinatesEquivalent(this.options.coordinate)) this.options.with(null) !=
            options.with(null)
    else true
}

private fun LoadedData<TournamentFetchOptions>.shouldReload(options: TournamentFetchOptions): Boolean {
    return if (this.expired && !this.loading) true
    else if (options.coordinate.areCoordinatesEquivalent(this.options.coordinate)) this.options.with(null) !=
            options.with(null)
    else true
}

private fun Match.stateHash(
    userId: Id
): String {
    // The count skips the given user, so the key changes when another player joins or leaves. For
    // example, id 42 with three players, one of them the user, gives "42#2".
    return "${id}#${players.filter { it.userId != userId }.size}"
}

internal const val activityFilterFileName = "activity_list_public_filters.json"

internal const val matchFiltersFileName = "match_list_public_filters_v2.json"

private fun IKeyValueStorage.getMatchesBadgeHashes(): List<String> {
    // The hashes are stored as one comma-joined string, so they split back correctly only while no
    // hash contains a comma. A missing key yields an empty list.
    return getString("home_last_match_states_seen")
        ?.split(",") ?: emptyList()
}

private fun IKeyValueStorage.setMatchesBadgeHashes(
    newValue: List<String>
) {
    setString("home_last_match_states_seen", newValue.joinWithSeparator(","))
}

private fun IKeyValueStorage.getTournamentsBadgeDate(): Date? {
    // Returns null when no date has been stored under this key.
    return getDate("home_tournaments_badge_date")
}

private fun IKeyValueStorage.setTournamentsBadgeDate(
    newValue: Date
) {
    setDate("home_tournaments_badge_date", newValue)
}

private fun IKeyValueStorage.getLessonsBadgeDate(): Date? {
    return getDate("home_lessons_badge_date")
}

private fun IKeyValueStorage.setLessonsBadgeDate(
    newValue: Date
) {
    setDate("home_lessons_badge_date", newValue)
}
