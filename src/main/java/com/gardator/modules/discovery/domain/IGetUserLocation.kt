/*
 * Contract for loading the user's location. A null timeout leaves the choice to the
 * implementation.
 */
package com.gardator.modules.discovery.domain

import com.gardator.foundation.promise.Promise
import com.gardator.mozart.managers.location.model.Location

interface IGetUserLocation {
    fun loadCurrentLocation(timeout: Double? = null): Promise<Location>
}
