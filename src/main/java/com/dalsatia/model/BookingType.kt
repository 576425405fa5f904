/*
 * Enumerates three booking types, each giving its raw string as its description and each
 * recoverable from a string through fromRawValue.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

/**
 * Holds booking type
 */
enum class BookingType(val rawValue: String): CustomStringConvertible {
    PUBLIC("PUBLIC"),
    RESTRICTED("RESTRICTED"),
    PRIVATE("PRIVATE");

    companion object {
        fun fromRawValue(value: String): BookingType? {
            return values().firstOrNull {
                // Only the input is uppercased, so "private" matches PRIVATE; a string matching no
                // type gives null.
                it.rawValue == value.uppercase()
            }
        }
    }

    override val description: String
        get() = rawValue
}
