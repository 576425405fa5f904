/*
 * Holds one place-autocomplete suggestion, built either by reading fixed keys from a JSONObject or
 * from plain arguments. The JSON path reads the main and secondary text from a nested
 * "structured_formatting" object.
 */
package com.dalsatia.model.generic

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class PlaceAutocomplete : JSONMappable {

    val id: String
    val description: String
    val types: List<PlaceAutocompleteType>
    val mainText: String
    val secondaryText: String

    constructor(json: JSONObject) : super(json) {
        id = json.getString("place_id")
        description = json.getString("description")
        // Each string in "types" becomes one PlaceAutocompleteType, in the same order.
        types = json.getStringList("types").map { PlaceAutocompleteType(it) }
        val structuredFormatting = json.getJSONObject("structured_formatting")
        mainText = structuredFormatting.getString("main_text")
        secondaryText = structuredFormatting.getString("secondary_text")
    }

    /**
     * Every argument has an empty default, so a blank suggestion needs no arguments.
     */
    constructor(id: String = "",
                description: String = "",
                mainText: String = "",
                secondaryText: String = "",
                types: List<PlaceAutocompleteType> = ArrayList()) : super() {
        this.id = id
        this.description = description
        this.mainText = mainText
        this.secondaryText = secondaryText
        this.types = types
    }
}
