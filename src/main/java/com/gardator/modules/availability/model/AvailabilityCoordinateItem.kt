/*
 * A latitude and longitude pair in the availability model.
 */
package com.gardator.modules.availability.model

data class AvailabilityCoordinateItem(
    val latitude: Double,
    val longitude: Double
)
