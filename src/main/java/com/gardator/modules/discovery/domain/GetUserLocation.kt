/*
 * Loads the user's location through the location manager, without requesting permission. If that
 * lookup fails, it falls back to the manager's best known coordinate, stamped with the current
 * date.
 */
package com.gardator.modules.discovery.domain

import com.gardator.foundation.promise.Promise
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.LocationPermissionRequest
import com.gardator.mozart.managers.location.bestKnownCoordinate
import com.gardator.mozart.managers.location.findOptimisticLocation
import com.gardator.mozart.managers.location.model.Location
import java.util.Date

class GetUserLocation(private val locationManager: ILocationManager) : IGetUserLocation {

    /**
     * Used whenever the caller passes a null timeout.
     */
    private val defaultTimeout = 3.0

    /**
     * The recovered Location carries no value in its second argument.
     */
    override fun loadCurrentLocation(timeout: Double?): Promise<Location> =
        locationManager
            .findOptimisticLocation(LocationPermissionRequest.never, timeout = timeout ?: defaultTimeout)
            .recover {
                // Without any known coordinate the error stands.
                locationManager.bestKnownCoordinate?.let { Location(Date(), null, it) }
            }

}
