/*
 * Holds one location fix as a timestamp, an optional accuracy and a coordinate, with value
 * equality and hashing over all three fields.
 */
package com.gardator.mozart.managers.location.model

import com.gardator.foundation.model.Coordinate
import java.util.Date

class Location(val timestamp: Date, val accuracy: Double?, val coordinate: Coordinate) {

    /**
     * Converts a platform fix: its millisecond time becomes the Date, and its accuracy is always
     * set, so fixes built this way never carry a null accuracy.
     */
    constructor(location: android.location.Location) : this(
        Date(location.time),
        location.accuracy.toDouble(),
        Coordinate(location.latitude, location.longitude)
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Location) return false
        if (timestamp != other.timestamp) return false
        if (accuracy != other.accuracy) return false
        if (coordinate != other.coordinate) return false
        return true
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + (accuracy?.hashCode() ?: 0)
        result = 31 * result + coordinate.hashCode()
        return result
    }

    override fun toString(): String {
        return "Location(timestamp=$timestamp, accuracy=$accuracy, coordinate=$coordinate)"
    }

}
