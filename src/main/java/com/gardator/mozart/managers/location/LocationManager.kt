package com.gardator.mozart.managers.location

import android.Manifest
import android.annotation.SuppressLint
import android.os.Looper
import androidx.core.location.LocationManagerCompat
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.model.FoundationException
import com.gardator.foundation.model.IContextProvider
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.managers.location.model.Location
import com.gardator.mozart.managers.location.model.LocationServiceRequest
import com.gardator.mozart.managers.location.model.LocationServiceStatus
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.synedor.utils.PermissionActivity
import java.util.Timer
import kotlin.concurrent.schedule

/**
 * Device location through the fused location provider. Each lookup keeps receiving fixes until one
 * fits its accuracy and age, or its timeout rejects it with FoundationException.timeout.
 */
class LocationManager(private val context: IContextProvider) : ILocationManager {

    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    private val client by lazy { LocationServices.getFusedLocationProviderClient(context.getContext()) }

    /**
     * Set once the user has refused the permission request.
     */
    private var permissionRefused = false

    override var lastLocation: Location? = null
        private set

    override fun getServiceStatus(): LocationServiceStatus {
        val systemManager = context.getContext().getSystemService(android.content.Context.LOCATION_SERVICE) as android.location.LocationManager
        return when {
            !LocationManagerCompat.isLocationEnabled(systemManager) -> LocationServiceStatus.disabled
            permissions.any { PermissionActivity.hasPermission(context.getContext(), it) } -> LocationServiceStatus.authorized
            permissionRefused -> LocationServiceStatus.denied
            else -> LocationServiceStatus.notDetermined
        }
    }

    override val defaultCoordinate = Coordinate(40.4168, -3.7038)

    override fun getCoordinate(): Coordinate? = if (isLocationAvailable) lastLocation?.coordinate else null

    override val isLocationAvailable: Boolean
        get() = getServiceStatus() == LocationServiceStatus.authorized

    override fun findLocation(
        permissionRequest: LocationPermissionRequest,
        minAccuracy: Double,
        maxAge: Double,
        timeout: Double
    ): Promise<Location> {
        val lookup = {
            Promise<Location> { fulfill, reject ->
                val request = LocationServiceRequest(minAccuracy, maxAge, timeout, fulfill, reject)
                val known = lastLocation
                if (known != null && request.isAcceptable(known)) fulfill(known) else requestLocation(request)
            }
        }
        return when (getServiceStatus()) {
            LocationServiceStatus.authorized -> lookup()
            LocationServiceStatus.notDetermined ->
                if (permissionRequest == LocationPermissionRequest.never) Promise(FoundationException.denied)
                else requestPermission().flatMap { lookup() }
            else -> Promise(FoundationException.denied)
        }
    }

    override fun refresh() {
        val refreshed = { requestLocation(LocationServiceRequest(null, 0.0, 15.0, {}, {})) }
        if (getServiceStatus() == LocationServiceStatus.notDetermined) requestPermission().onFulfilled { refreshed() }
        else if (isLocationAvailable) refreshed()
    }

    /**
     * Resolves once the user has answered; rejects with FoundationException.denied on a refusal.
     */
    private fun requestPermission(): Promise<Unit> = Promise { fulfill, reject ->
        PermissionActivity.requestPermissions(context.getContext(), permissions) { result ->
            permissionRefused = result.values.none { it }
            if (permissionRefused) reject(FoundationException.denied) else fulfill(Unit)
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestLocation(request: LocationServiceRequest) {
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                val location = Location(result.lastLocation ?: return)
                lastLocation = location
                if (request.isAcceptable(location)) {
                    request.timerTask?.cancel()
                    client.removeLocationUpdates(this)
                    request.fulfill(location)
                }
            }
        }
        request.timerTask = Timer().schedule((request.timeout * 1000).toLong()) {
            client.removeLocationUpdates(callback)
            request.reject(FoundationException.timeout)
        }
        try {
            client.requestLocationUpdates(request.createLocationRequest(), callback, Looper.getMainLooper())
        } catch (e: SecurityException) {
            request.timerTask?.cancel()
            request.reject(FoundationException.denied)
        }
    }
}
