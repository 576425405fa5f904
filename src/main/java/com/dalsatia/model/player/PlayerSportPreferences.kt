/*
 * Holds a player's sport preferences: hands, match types, court sides and weekly time ranges per
 * day. The JSON constructor parses string lists through the enums' fromRawValue lookups and merges
 * the per-day objects from best_hours_to_play into one map. The other constructors take empty or
 * given values directly. hasPreferences then reports whether all four collections are filled.
 */
package com.dalsatia.model.player

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.match.MatchCompetitionMode
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeRange

class PlayerSportPreferences: JSONMappable {

    /**
     * True only when all four collections are non-empty, so a player with hands set but no time
     * ranges reports false; the no-argument constructor always gives false.
     */
    val hasPreferences: Boolean
        get() = bestHands.isNotEmpty() &&
                matchTypes.isNotEmpty() &&
                courtsides.isNotEmpty() &&
                bestTimeToPlay.isNotEmpty()

    val bestHands: List<BestHand>
    val matchTypes: List<MatchCompetitionMode>
    val courtsides: List<Courtside>
    val bestTimeToPlay: Map<DayOfWeek, List<TimeRange>>

    constructor(json: JSONObject) {
        bestHands = json.getStringList("best_hand").mapNotNullCatching { parseBestHand(it) }
        matchTypes = json.getStringList("type_of_match").mapNotNullCatching {
            parseMatchType(
                it
            )
        }
        courtsides = json.getStringList("court_side").mapNotNullCatching {
            parseCourtside(
                it
            )
        }

        // One map per day entry, merged into a single map
        bestTimeToPlay = json.getJSONArray("best_hours_to_play")
            .toObjectList()
            .mapNotNullCatching {
                parseBestTimeToPlay(it)
            }
            .mapNotNullCatching {
                // A repeated day is overwritten, not extended: acc + map replaces the key, so two
                // objects for the same day keep only the second one's ranges, unlike
                // UserPreference, which appends.
                toMap(it)
            }
            .fold(emptyMap()) { acc, map ->
                acc + map
            }
    }

    constructor() {
        bestHands = emptyList()
        matchTypes = emptyList()
        courtsides = emptyList()
        bestTimeToPlay = emptyMap()
    }

    constructor(bestHand: List<BestHand>,
                matchType: List<MatchCompetitionMode>,
                courtside: List<Courtside>,
                bestTimeToPlay: Map<DayOfWeek, List<TimeRange>>) {
        this.bestHands = bestHand
        this.matchTypes = matchType
        this.courtsides = courtside
        this.bestTimeToPlay = bestTimeToPlay
    }

    companion object {
        private fun parseBestHand(it: String): BestHand? {
            return BestHand.fromRawValue(it)
        }

        private fun parseMatchType(it: String): MatchCompetitionMode? {
            return MatchCompetitionMode.fromRawValue(it)
        }

        private fun parseCourtside(it: String): Courtside? {
            return Courtside.fromRawValue(it)
        }

        /**
         * Returns null when the day string is unknown, which drops the whole entry; an empty
         * time_ranges array still yields the day with an empty list.
         */
        private fun parseBestTimeToPlay(timeToPlayJson: JSONObject): Map<DayOfWeek, List<TimeRange>>? {
            val dayOfWeek = DayOfWeek.fromRawValue(timeToPlayJson.getString("day_of_week"))

            val timeRanges = timeToPlayJson.getJSONArray("time_ranges").mapNotNull { parseTimeRange(it) }
            if (dayOfWeek != null) {
                return mapOf(dayOfWeek to timeRanges)
            } else return null
        }

        /**
         * Time.parse failures are caught neither here nor in parseBestTimeToPlay, so they reach
         * the mapNotNullCatching call in the constructor.
         */
        private fun parseTimeRange(timeJson: JSONObject): TimeRange {
            return TimeRange(
                Time.parse(timeJson.getString("start")),
                Time.parse(timeJson.getString("end")),
            )
        }

        private fun toMap(it: Map<DayOfWeek, List<TimeRange>>) = it
    }
}
