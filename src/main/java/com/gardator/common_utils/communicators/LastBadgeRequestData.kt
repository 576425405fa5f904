/*
 * Snapshot of an earlier badge request, with its time, filters and coordinate, checked by age or
 * distance to judge staleness.
 */
package com.gardator.common_utils.communicators

import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.model.isNear
import java.util.Date

data class LastBadgeRequestData<FilterType>(
    private val date: Date,
    val filters: FilterType,
    private val userCoordinate: Coordinate?
) {

    /**
     * The comparison is strict: with a threshold of 5, a difference of 5 minutes gives false and 6
     * gives true.
     */
    fun isOlderThan(comparedTime: Date, thresholdTimeInMinutes: Int): Boolean {
        return date.minutesUntil(comparedTime) > thresholdTimeInMinutes
    }

    /**
     * Negates isNear on the stored and given coordinates with the same threshold.
     */
    fun isFarFrom(userCoordinates: Coordinate?, thresholdDistanceInMeters: Double) =
        !userCoordinate.isNear(userCoordinates, thresholdDistanceInMeters)
}
