package com.gardator.mozart.managers.location

import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.managers.location.model.Location
import com.gardator.mozart.managers.location.model.LocationServiceStatus

/**
 * Lookups go through findLocation and its promise. getCoordinate and lastLocation are direct reads
 * that may be null. Default findLocation thresholds are 500 accuracy, 180 max age and 15 timeout.
 */
interface ILocationManager {

    /**
     * Returns the current service status
     *
     * @return The service status
     */
    fun getServiceStatus(): LocationServiceStatus?

    /**
     * Returns the current coordinate
     *
     * @return The current coordinate or NULL if service is not permitted or not available.
     */
    fun getCoordinate(): Coordinate?

    /**
     * Indicates if user location is available
     *
     * @return YES if coordinate can be reached. False if otherwise.
     */
    val isLocationAvailable: Boolean

    /**
     * Triggers the location lookup process.
     *
     * @param permissionRequest     The location permission set to request (session or persistent)
     * @param minAccuracy           The minimum required meassure accuracy
     * @param maxAge                The expiration time age for the current location.
     * @param timeout               The timeout for the location lookup.
     * @return A promise that resolves with the location that fits the requirements.
     */
    fun findLocation(
        permissionRequest: LocationPermissionRequest,
        minAccuracy: Double = 500.0,
        maxAge: Double = 180.0,
        timeout: Double = 15.0
    ): Promise<Location>

    /**
     * Forces the location manager to ask the system for the current location.
     */
    fun refresh()

    /**
     * Most recent location the manager holds, or null if none. The extensions read it before
     * getCoordinate, so it takes precedence.
     */
    val lastLocation: Location?

    /** Where searches centre when no device location is known. */
    val defaultCoordinate: Coordinate
}
