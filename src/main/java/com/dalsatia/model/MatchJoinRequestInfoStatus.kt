/*
 * Overall status of a match's join requests, kept as upper-case raw strings.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class MatchJoinRequestInfoStatus(val rawValue: String): CustomStringConvertible {
    `open` ("OPEN"),
    closed ("CLOSED"),
    unknown ("UNKNOWN");

    override val description: String
        get() {return rawValue}

    companion object {
        /**
         * Never returns null: "open" matches open, while any unmatched string falls back to
         * unknown.
         */
        fun fromRawValue(rawValue: String): MatchJoinRequestInfoStatus {
            return MatchJoinRequestInfoStatus.values().firstOrNull { it.rawValue == rawValue.toUpperCase() } ?: unknown
        }
    }
}
