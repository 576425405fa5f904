/*
 * Holds one place autocomplete suggestion: an id, a full description, type tags and a main and
 * secondary display text, built either from explicit arguments or from a JSON object.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class PlaceAutocomplete : JSONMappable {

  val id: String
  val description: String
  val types: List<PlaceAutocompleteType>
  val mainText: String
  val secondaryText: String

  constructor(
    id: String = "",
    description: String = "",
    mainText: String = "",
    secondaryText: String = "",
    types: List<PlaceAutocompleteType> = emptyList()
  ) {
    this.id = id
    this.description = description
    this.mainText = mainText
    this.secondaryText = secondaryText
    this.types = types
  }

  constructor(json: JSONObject) : super(json) {
    id = json.getString("place_id")
    description = json.getString("description")
    types = json.getStringArray("types").map { PlaceAutocompleteType.fromRawValue(it) }
    // Both display texts come from this nested structured_formatting object, not from the top
    // level of the JSON.
    val structuredFormatting = json.getJSONObject("structured_formatting")
    mainText = structuredFormatting.getString("main_text")
    secondaryText = structuredFormatting.getString("secondary_text")
  }
}
