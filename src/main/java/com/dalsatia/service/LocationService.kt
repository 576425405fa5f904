/*
 * Finds places, addresses and time zones for the app. Text search and place details go through
 * Google's HTTP endpoints via the injected client, reverse geocoding uses the Android Geocoder,
 * and the time zone comes from a coordinate. Each HTTP call builds a parameter map that carries
 * the API key and passes its URL through google(). The response bytes are then mapped inside
 * Promise.flatMap, either by a JSONTransformer or by the local time zone parser. The class keeps
 * no mutable state, only its constructor dependencies.
 */
package com.dalsatia.service

import android.location.Geocoder
import android.os.Build
import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.PlaceAutocomplete
import com.gardator.foundation.logger.Log
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise
import com.gardator.general.Constants
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class LocationService(
    private val googleApiKey: String,
    private val httpClient: IHttpClient,
    private val geocoder: Geocoder,
) : ILocationService {

    override fun searchPlacesOfType(
        text: String,
        around: Coordinate?,
        types: String,
    ): Promise<List<PlaceAutocomplete>> {
        val urlParams = buildMap {
            put("key", googleApiKey)
            put("input", text)
            put("types", types)
            // Location and radius are sent only when a point is given, so a null point leaves the
            // search unbiased.
            around?.let {
                put("location", it)
                // The autocomplete API reads radius in meters, so this biases results to 100 km
                // around the point.
                put("radius", 100_000)
            }
        }
        val transformer = JSONTransformer { PlaceAutocomplete(it) }
        // The autocomplete results are nested under "predictions".
        transformer.jsonKey = "predictions"
        return httpClient.get(
            path = google(MAPS_AUTOCOMPLETE_URL),
            params = urlParams,
        ).flatMap(transformer::mapArray)
    }

    override fun getPlaceFromCoordinate(coordinate: Coordinate): Promise<Address> {
        // Runs in the background because the older synchronous getFromLocation call blocks while
        // it geocodes.
        return Promise<Address>(executeInBackground = true) { fulfill, reject ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                geocoder.getFromLocation(coordinate.lat, coordinate.lon, 1, object : Geocoder.GeocodeListener {
                    override fun onGeocode(addresses: MutableList<android.location.Address>) {
                        if (addresses.isNotEmpty()) {
                            // With maxResults 1 the list holds at most one entry, so [0] is that
                            // address, built together with the queried coordinate.
                            fulfill(addresses.map { Address(it, coordinate) }[0])
                        } else {
                            reject(AnemoneException.notFound)
                        }
                    }

                    // Geocoder errors are logged and rejected with the same notFound value as an
                    // empty result.
                    override fun onError(errorMessage: String?) {
                        Log.warning(HTTP_TAG, "Error geocoding the coordinate because $errorMessage")
                        reject(AnemoneException.notFound)
                    }
                })
            } else {
                @Suppress("DEPRECATION")
                val addresses = geocoder.getFromLocation(coordinate.lat, coordinate.lon, 1)
                // The older API can return null as well as an empty list.
                if (!addresses.isNullOrEmpty()) {
                    fulfill(addresses.map { Address(it, coordinate) }[0])
                } else {
                    reject(AnemoneException.notFound)
                }
            }
        }
    }

    override fun getPlaceDetails(placeAutocomplete: PlaceAutocomplete): Promise<Address> {
        val urlParams = mapOf(
            "key" to googleApiKey,
            "fields" to listOf(
                "addressComponents",
                "location",
                "types",
            ),
        )
        val transformer = JSONTransformer { Address(it) }
        return httpClient.get(
            path = google("$MAPS_PLACE_URL/${placeAutocomplete.id}"),
            params = urlParams,
        ).flatMap(transformer::mapObject)
    }

    override fun geocodeAddress(text: String): Promise<List<PlaceAutocomplete>> {
        // Autocomplete limited to the establishment type, with no location bias.
        return searchPlacesOfType(text, null, "establishment")
    }

    override fun reverseGeocode(coordinate: Coordinate): Promise<TimeZone> {
        val params = mapOf(
            "key" to googleApiKey,
            "timestamp" to TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
            "location" to coordinate.description,
        )
        return httpClient.get(
            path = google(MAPS_TIMEZONE_URL),
            params = params,
        ).flatMap { data ->
            timeZonePromise(data)
        }
    }

    private fun timeZonePromise(data: ByteArray): Promise<TimeZone> {
        val timeZone = parseTimeZone(data)
        // A null parse result becomes a rejected promise with notMappable.
        return if (timeZone != null) Promise(timeZone)
        else Promise(AnemoneException.notMappable)
    }

    private fun parseTimeZone(data: ByteArray): TimeZone? {
        return try {
            // A missing timeZoneId key throws and is caught below. An unrecognised id does not
            // throw, because TimeZone.getTimeZone returns GMT for it.
            JSONObject(org.json.JSONObject(String(data))).getString(JSON_TIME_ZONE)
                .let { TimeZone.getTimeZone(it) }
        } catch (exception: Exception) {
            Log.warning(HTTP_TAG, "Error mapping the timezone because $exception")
            null
        }
    }

    /** Google's URL, or its path on the server the setting gardator.googleApisUrl names (<it>/maps/maps/api/...). */
    private fun google(url: String): String = Constants.googleApisUrl.takeIf { it.isNotEmpty() }
        ?.let { url.replace(Regex("^https://(\\w+)\\.googleapis\\.com"), it.trimEnd('/') + "/$1") } ?: url

    private companion object {
        const val MAPS_AUTOCOMPLETE_URL = "https://maps.googleapis.com/maps/api/place/autocomplete/json"
        /**
         * This host differs from the maps host. google() keeps the captured subdomain, so with a
         * base URL set this becomes <base>/places/v1/places.
         */
        const val MAPS_PLACE_URL = "https://places.googleapis.com/v1/places"
        const val MAPS_TIMEZONE_URL = "https://maps.googleapis.com/maps/api/timezone/json"
        const val HTTP_TAG = "LocationService"
        const val JSON_TIME_ZONE = "timeZoneId"
    }
}
