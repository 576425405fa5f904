/*
 * Extensions on ILocationManager that fall back on, or measure from, lastLocation.
 */
package com.gardator.mozart.managers.location

import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise

/**
 * Leaves minAccuracy at its default; the continuation yields lastLocation when there is one, and
 * otherwise wraps err in a Promise.
 */
fun ILocationManager.findOptimisticLocation(
    permissionRequest: LocationPermissionRequest,
    maxAge: Double = 180.0,
    timeout: Double
) = this.findLocation(permissionRequest, maxAge = maxAge, timeout = timeout).thenFlat { err ->
    this.lastLocation?.let { Promise(it) } ?: Promise(err)
}

fun ILocationManager.formatDistanceFromLastLocation(coordinate: Coordinate?, distanceFormatter: IDistanceFormatter): String? {
    // The elvis return yields null for a null coordinate before any formatting is done.
    return this.lastLocation?.coordinate?.formatDistanceTo(coordinate ?: return null, false, distanceFormatter)
}

/**
 * Prefers the stored location over calling getCoordinate().
 */
val ILocationManager.bestKnownCoordinate
    get() = this.lastLocation?.coordinate ?: this.getCoordinate()
