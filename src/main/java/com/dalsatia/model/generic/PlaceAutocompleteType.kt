package com.dalsatia.model.generic

/**
 * A place type as the places service names it; types the app doesn't name keep their raw value.
 */
data class PlaceAutocompleteType(val rawValue: String) {
    companion object {
        val STATION = PlaceAutocompleteType("transit_station")
        val NEIGHBORHOOD = PlaceAutocompleteType("neighborhood")
        val DISTRICT = PlaceAutocompleteType("sublocality")
        val CITY = PlaceAutocompleteType("locality")
        val REGION = PlaceAutocompleteType("administrative_area_level_1")
        val ESTABLISHMENT = PlaceAutocompleteType("establishment")
    }
}
