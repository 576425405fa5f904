/*
 * Booking visibility levels, each holding a raw string that is used both for parsing and as its
 * description.
 */
package com.dalsatia.model.tenant

import com.gardator.foundation.model.CustomStringConvertible

enum class BookingType(val rawValue: String) : CustomStringConvertible {
    PUBLIC("PUBLIC"),
    RESTRICTED("RESTRICTED"),
    PRIVATE("PRIVATE");

    companion object {
        /**
         * Upper-cases the input first, so "private" yields PRIVATE, and an unmatched value yields
         * null.
         */
        fun fromRawValue(value: String) = entries.firstOrNull {
            it.rawValue == value.uppercase()
        }
    }

    override val description: String
        get() = this.rawValue
}
