/*
 * Declares no members of its own; it only gives ILocationManager a separate geolocation type.
 */
package com.gardator.general.manager.location

import com.gardator.mozart.managers.location.ILocationManager

interface IGeoLocationManager : ILocationManager
