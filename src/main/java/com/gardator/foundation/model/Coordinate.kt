/*
 * Holds a latitude/longitude pair in degrees and measures distances in one of two ways: a flat
 * degree-based estimate, or Android's Location. Distance formatting is handed to a formatter
 * passed in by the caller.
 */
package com.gardator.foundation.model

import android.location.Location
import com.gardator.foundation.extension.IDistanceFormatter
import kotlin.math.pow

data class Coordinate(val lat : Double, val lon : Double) : CustomStringConvertible {

    companion object {}

    override val description: String
        get() {
            return "$lat,$lon"
        }

    fun getLatitude() = lat
    fun getLongitude() = lon

    fun distanceTo(from: Coordinate, euclidian: Boolean) : Double {
        // The flat estimate counts each degree as 100,000 m. For example, differences of 0.03 and
        // 0.04 degrees give 0.05 degrees, or about 5000 m.
        if (euclidian) {
            val x = this.lon - from.lon
            val y = this.lat - from.lat

            // X / Y are degrees, a 100km(100 * 1000m) approx
            return Math.sqrt(x.pow(2.0) + y.pow(2.0)) * 100.0 * 1000.0
        }

        val location1 = Location("").apply {
            latitude = lat
            longitude = lon
        }

        val location2 = Location("").apply {
            latitude = from.lat
            longitude = from.lon
        }

        // Location.distanceTo returns a Float in meters, which is widened here to Double.
        return location1.distanceTo(location2).toDouble()
    }

    fun formatted() : String {
        return  String.format("(%.2f, %.2f)", this.lat, this.lon)
    }

    fun formatDistanceTo(from: Coordinate, euclidian: Boolean, formatter: IDistanceFormatter) : String {
        return formatter.formatDistanceBetween(from, this, euclidian)
    }
}
