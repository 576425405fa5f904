/*
 * Holds a player's sport preferences and turns them into a request parameter map. toParams always
 * sends all four keys, using an empty list for any preference left null. It flattens the per-day
 * time ranges into a list of day entries.
 */
package com.dalsatia.service.request

import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.player.BestHand
import com.dalsatia.model.player.Courtside
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeRange

data class PlayerSportPreferencesCreateRequest(
        val bestHands: List<BestHand>? = null,
        val matchTypes: List<MatchCompetitionMode>? = null,
        val courtsides: List<Courtside>? = null,
        val bestTimeToPlay: Map<DayOfWeek, List<TimeRange>>? = null) {

    fun toParams(): Map<String, Any> {
        val toBestHoursToPlay = mutableListOf<Map<String, Any>>()
        // When bestTimeToPlay is null the loop is skipped, so "best_hours_to_play" is sent as an
        // empty list.
        bestTimeToPlay?.let {
            for ((day, times) in bestTimeToPlay) {
                val hours = mutableListOf<Map<String, Any>>()

                for (time in times) {
                    // Each range keeps its start, but its end is capped at Time.endOfDay(), so a
                    // range ending later is sent as ending at end of day.
                    hours.add(
                        mapOf(
                            "start" to time.from,
                            "end" to if (time.to > Time.endOfDay()) { Time.endOfDay() } else { time.to }
                        )
                    )
                }

                // Adds one entry per day in the map's iteration order. A day with no ranges still
                // gets an entry, with an empty "time_ranges".
                toBestHoursToPlay.add(
                    mapOf(
                        "day_of_week" to day,
                        "time_ranges" to hours
                    )
                )
            }
        }

        return mapOf(
            "best_hand" to (bestHands ?: emptyList<BestHand>()),
            "type_of_match" to (matchTypes ?: emptyList<MatchCompetitionMode>()),
            "court_side" to (courtsides ?: emptyList<Courtside>()),
            "best_hours_to_play" to toBestHoursToPlay
        )
    }
}
