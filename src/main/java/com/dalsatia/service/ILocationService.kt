/*
 * Declares geocoding lookups between coordinates, free text, autocomplete suggestions, addresses
 * and time zones.
 */
package com.dalsatia.service

import com.dalsatia.model.generic.Address

import com.dalsatia.model.generic.PlaceAutocomplete
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise
import java.util.TimeZone

interface ILocationService {

    fun getPlaceFromCoordinate(coordinate: Coordinate): Promise<Address>

    fun geocodeAddress(text: String): Promise<List<PlaceAutocomplete>>

    /**
     * Resolves to the TimeZone at the coordinate, not to an Address.
     */
    fun reverseGeocode(coordinate: Coordinate): Promise<TimeZone>

    fun searchPlacesOfType(text: String, around: Coordinate?, types: String): Promise<List<PlaceAutocomplete>>

    fun getPlaceDetails(placeAutocomplete: PlaceAutocomplete): Promise<Address>

    /**
     * Default method: a plain place search is searchPlacesOfType with the type string "geocode",
     * so implementors get it without overriding.
     */
    fun searchPlaces(text: String, around: Coordinate?): Promise<List<PlaceAutocomplete>> {
        return searchPlacesOfType(text, around, "geocode")
    }
}
