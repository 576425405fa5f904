/*
 * Models where the availability search is centred: the user's location, the favourites list, a
 * chosen address or a raw coordinate. fromJson and toJson convert between these cases and a JSON
 * object tagged by a type string. The address or coordinate is stored under a key of the same
 * name, so whatever toJson writes can be read back.
 */
package com.gardator.modules.availability.interactor

import com.dalsatia.general.extension.fromJson
import com.dalsatia.general.extension.toJson
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Address
import com.gardator.foundation.model.Coordinate

sealed class AvailabilitySearchInteractorLocation {
    object userLocation: AvailabilitySearchInteractorLocation()
    object favorites: AvailabilitySearchInteractorLocation()
    data class address(val address: Address): AvailabilitySearchInteractorLocation()
    data class coordinate(val coordinate: Coordinate): AvailabilitySearchInteractorLocation()

    companion object {
        fun fromJson(
            json: JSONObject
        ): AvailabilitySearchInteractorLocation? {
            // Returns null for a missing or unknown type, and when the nested address or
            // coordinate is absent or its parsing throws; AvailabilitySearchFilter then falls back
            // to the user location.
            return json.getString("type")?.let { type ->
                when (type) {
                    "user_location" ->
                        userLocation
                    "favorites" ->
                        favorites
                    "address" ->
                        json.getJSONObject("address")
                            ?.let {
                                try {
                                    Address(it)
                                } catch (e: Exception) {
                                    null
                                }
                            }
                            ?.let { address(it) }
                    "coordinate" ->
                        json.getJSONObject("coordinate")
                            ?.let {
                                try {
                                    Coordinate.fromJson(it)
                                } catch (e: Exception) {
                                    null
                                }
                            }
                            ?.let { coordinate(it) }
                    else -> null
                }
            }
        }
    }

    fun toJson(): JSONObject {
        return JSONObject().apply {
            // this@ is needed because plain this inside apply is the new JSONObject; the when
            // covers every sealed subclass, so any new case must also be added here.
            when(this@AvailabilitySearchInteractorLocation) {
                is userLocation ->
                    putString("type", "user_location")
                is favorites ->
                    putString("type", "favorites")
                is coordinate -> {
                    putString("type", "coordinate")
                    putObject("coordinate", coordinate.toJson())
                }
                is address -> {
                    putString("type", "address")
                    putObject("address", address.toJSONObject())
                }
            }
        }
    }
}
