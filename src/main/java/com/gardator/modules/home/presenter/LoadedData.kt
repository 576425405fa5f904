package com.gardator.modules.home.presenter

import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.model.Coordinate
import java.util.Date

internal data class LoadedData<T>(

        val options: T,

        val requestDate: Date = Date(),

        var loading: Boolean
) {

    // Loaded data is considered stale five minutes after the request
    val expired: Boolean
        get() {
            val minutesSinceRequest = requestDate.minutesUntil(Date())
            // At exactly five minutes the data already counts as expired.
            return minutesSinceRequest >= 5
        }

    // Coordinates within 1000 distance units of each other count as the same place
    fun areCoordinatesEquivalent(coord1: Coordinate?, coord2: Coordinate?): Boolean {
        // Two nulls count as equivalent; one null against a non-null never does.
        return coord1 == coord2 || (coord1 != null && coord2 != null && coord1.distanceTo(
                coord2, euclidian = false
        ) <= 1000.0)

    }
}
