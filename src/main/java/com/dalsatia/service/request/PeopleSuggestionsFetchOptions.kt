/*
 * Describes a people-suggestion query and turns it into a string-keyed map. The companion
 * functions each start a query of one suggestion type, and withName and withCoordinate return
 * copies with that single field replaced. In toMap, the type's raw string is always present, while
 * name and coordinate are added only when they are non-null.
 */
package com.dalsatia.service.request

import com.gardator.foundation.model.Coordinate

data class PeopleSuggestionsFetchOptions(val type: PeopleSuggestionsType, val name: String? = null, val coordinate: Coordinate? = null) {
    fun withCoordinate(coordinate: Coordinate?): PeopleSuggestionsFetchOptions = this.copy(type = this.type, name = this.name, coordinate = coordinate)
    fun withName(name: String?): PeopleSuggestionsFetchOptions = this.copy(type = this.type, name = name, coordinate = this.coordinate)
    fun toMap(): Map<String, Any> {
        // For example, ofProfessionals().toMap() gives {"suggestion_type": "FOLLOW_PRO"}.
        val result = mutableMapOf<String, Any>("suggestion_type" to type.rawValue)
        this.name?.let {
            result["name"] = it
        }
        this.coordinate?.let {
            // The Coordinate object is put in the map as it is, without being converted.
            result["coordinate"] = it
        }
        return result
    }

    companion object {
        fun ofFollow(): PeopleSuggestionsFetchOptions =
            PeopleSuggestionsFetchOptions(type = PeopleSuggestionsType.follow)

        fun ofPlay(): PeopleSuggestionsFetchOptions =
            PeopleSuggestionsFetchOptions(type = PeopleSuggestionsType.play)

        fun ofProfessionals(): PeopleSuggestionsFetchOptions =
            PeopleSuggestionsFetchOptions(type = PeopleSuggestionsType.professionals)

    }


}
