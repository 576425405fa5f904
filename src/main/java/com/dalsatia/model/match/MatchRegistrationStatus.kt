/*
 * Gives whether match registration is open or closed, with an unknown fallback, converting to and
 * from the raw JSON text.
 */
package com.dalsatia.model.match

import com.gardator.foundation.model.CustomStringConvertible

enum class MatchRegistrationStatus(var rawValue: String) : CustomStringConvertible {

    // region Static properties

    `open`("OPEN"),
    closed("CLOSED"),
    unknown("UNKNOWN");

    companion object {
        fun fromRawValue(rawValue: String): MatchRegistrationStatus {
            // The input is upper-cased first, so "closed" matches closed; unmatched text gives
            // unknown.
            return entries.firstOrNull { it.rawValue == rawValue.uppercase() } ?: unknown
        }
    }

    // endregion

    // region Interface methods

    override val description: String get() = rawValue

    // endregion

}
