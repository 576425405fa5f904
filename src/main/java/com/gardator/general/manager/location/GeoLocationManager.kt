/*
 * Exposes an existing ILocationManager as an IGeoLocationManager, forwarding every location call
 * to it through Kotlin class delegation.
 */
package com.gardator.general.manager.location

import com.dalsatia.general.client.IHttpClient
import com.gardator.mozart.managers.location.ILocationManager

class GeoLocationManager(
    private val locationManager: ILocationManager,
    private val httpClient: IHttpClient
) : IGeoLocationManager,ILocationManager by locationManager
