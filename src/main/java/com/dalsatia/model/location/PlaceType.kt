/*
 * Lists the place kinds with their uppercase strings and exposes each string as its description.
 * Parsing ignores case, and any unknown string, such as "park", becomes customer.
 */
package com.dalsatia.model.location

import com.gardator.foundation.model.CustomStringConvertible

enum class PlaceType(var rawValue: String): CustomStringConvertible {

    //region Values

    customer("CUSTOMER"),
    gardator("GARDATOR");

    //endregion

    //region CustomStringConvertible

    override val description: String get() = rawValue

    //endregion

    companion object {

        fun fromRawValue(rawValue: String): PlaceType {
            return entries.firstOrNull {
                it.rawValue == rawValue.uppercase()
            } ?: customer
        }
    }
}
