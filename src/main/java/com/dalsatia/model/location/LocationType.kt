/*
 * Lists the two location kinds and maps their uppercase strings back to entries
 * case-insensitively, returning null when none match.
 */
package com.dalsatia.model.location

/**
 * Type of location
 */
enum class LocationType(val rawValue: String) {

    //region Values

    place("PLACE"),

    tenant("TENANT");

    //endregion

    companion object {

        fun fromRawValue(rawValue: String): LocationType? {
            return entries.find {
                it.rawValue == rawValue.uppercase()
            }
        }
    }
}
