package com.dalsatia.service.request

import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.player.BestHand
import com.dalsatia.model.player.Courtside
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeRange

/**
 * A data class that represents the request to update player preferences
 * @property bestHands Player preferred hands.
 * @property courtsides Player preferred side playing
 * @property matchTypes Player preferred match competition modes
 * @property bestTimeToPlay Player preferred time ranges to play per day of the week
 */
data class PlayerSportPreferencesUpdateRequest(
        val bestHands: List<BestHand>? = null,
        val matchTypes: List<MatchCompetitionMode>? = null,
        val courtsides: List<Courtside>? = null,
        val bestTimeToPlay: Map<DayOfWeek, List<TimeRange>>? = null
) {

    /**
     * Only properties that are not null become keys. A null property is left out of the map
     * entirely, which is different from an empty list.
     */
    fun toParams(): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            bestHands?.let { put(PARAM_BESTHANDS, it) }
            matchTypes?.let { put(PARAM_MATCH_TPYES, it) }
            courtsides?.let { put(PARAM_COURTSIDE, it) }
            // An empty map still adds the key, with an empty list as its value.
            bestTimeToPlay?.let {
                val bestHoursToPlay = mutableListOf<Map<String, Any>>()

                for ((day, times) in bestTimeToPlay) {
                    val hours = mutableListOf<Map<String, Any>>()

                    for (time in times) {
                        hours.add(
                                mapOf(
                                        "start" to time.from,
                                        "end" to if (time.to > Time.endOfDay()) { Time.endOfDay() } else { time.to }
                                        // Users are able to select until the end of the day
                                )
                        )
                    }

                    bestHoursToPlay.add(mapOf(
                            "day_of_week" to day,
                            "time_ranges" to hours
                    ))
                }

                put(PARAM_BEST_HOURS_TO_PLAY, bestHoursToPlay)
            }
        }
    }

    /**
     * This takes a non-null list, whereas the other setters accept null. Passing null to those
     * setters drops their key from toParams.
     */
    fun withBestHands(bestHands: List<BestHand>) = copy(bestHands = bestHands)

    fun withMatchTypes(matchTypes: List<MatchCompetitionMode>?) =
            copy(matchTypes = matchTypes)

    fun withCourtsides(courtsides: List<Courtside>?) =
            copy(courtsides = courtsides)

    fun withBestTimeToPlay(bestTimeToPlay: Map<DayOfWeek, List<TimeRange>>?) =
            copy(bestTimeToPlay = bestTimeToPlay)

    companion object {

        // These key strings must stay identical to the literal keys in
        // PlayerSportPreferencesCreateRequest.
        const val PARAM_BESTHANDS = "best_hand"
        const val PARAM_MATCH_TPYES = "type_of_match"
        const val PARAM_COURTSIDE = "court_side"
        const val PARAM_BEST_HOURS_TO_PLAY = "best_hours_to_play"
    }
}
