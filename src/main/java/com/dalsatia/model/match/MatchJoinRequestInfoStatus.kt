/*
 * Lists the states of a match's join requests, keyed by the uppercase strings in serialized data.
 */
package com.dalsatia.model.match

import com.gardator.foundation.model.CustomStringConvertible

enum class MatchJoinRequestInfoStatus(val rawValue: String) : CustomStringConvertible {

    `open`("OPEN"),
    closed("CLOSED"),
    unknown("UNKNOWN");

    companion object {
        /**
         * Matching is case-insensitive, and anything unmatched, such as "draft", becomes unknown
         * instead of null.
         */
        fun fromRawValue(rawValue: String): MatchJoinRequestInfoStatus {
            return values().find { it.rawValue == rawValue.uppercase() } ?: unknown
        }
    }

    override val description: String
        get() = rawValue
}
