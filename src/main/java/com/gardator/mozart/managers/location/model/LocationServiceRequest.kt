/*
 * Holds a pending location request: the limits a fix must meet, a timeout in seconds that becomes
 * the platform request duration, and the callbacks that fulfill or reject it.
 */
package com.gardator.mozart.managers.location.model

import com.google.android.gms.location.LocationRequest
import java.util.Date
import java.util.TimerTask

class LocationServiceRequest(
    val minAccuracy: Double?,
    val maxAge: Double,
    var timeout: Double,
    val fulfill: (Location) -> Unit,
    val reject: (Exception) -> Unit
) {

    var timerTask: TimerTask? = null

    fun createLocationRequest() : LocationRequest {
        return LocationRequest.Builder(1000) // 1000 is interval in milliseconds
            .setWaitForAccurateLocation(false)
            .setDurationMillis((timeout * 1000).toLong())
            .build()
    }

    fun isAcceptable(location: Location): Boolean {
        // Rejects a fix whose accuracy exceeds minAccuracy, or that has no accuracy while a limit
        // is set; a limit of 20.0 rejects 35.0.
        if (minAccuracy != null && minAccuracy < (location.accuracy ?: return false)) return false
        // maxAge is in seconds, and 0 or less skips this check; maxAge 5 rejects a fix that is
        // 6000 ms old.
        if (maxAge > 0 && maxAge * 1000 < Date().time - location.timestamp.time) return false
        return true
    }
}
