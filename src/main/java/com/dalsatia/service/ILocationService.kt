package com.dalsatia.service

import com.dalsatia.model.generic.PlaceAutocomplete
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise

interface ILocationService {

    fun getPlaceFromCoordinate(coordinate: Coordinate): Promise

    fun geocodeAddress(text: String): Promise

    fun reverseGeocode(coordinate: Coordinate): Promise

    /**
     * around may be null. types is passed as a single string.
     */
    fun searchPlacesOfType(
            text: String,
            around: Coordinate?,
            types: String
    ): Promise

    fun getPlaceDetails(placeAutocomplete: PlaceAutocomplete): Promise

    /**
     * Default body: a plain search is a typed search limited to the "geocode" type.
     */
    fun searchPlaces(text: String, around: Coordinate?): Promise {
        return searchPlacesOfType(text, around, "geocode")
    }
}
