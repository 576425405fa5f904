/*
 * Contract for turning distances and coordinate pairs into text and for reporting the unit system.
 */
package com.gardator.foundation.extension

import com.gardator.foundation.model.Coordinate

interface IDistanceFormatter {

    fun formatDistanceBetween(from: Coordinate, to: Coordinate, euclidian: Boolean): String

    fun formatDistance(value: Double): String

    val unitSystem: UnitSystemMeasurement
}
