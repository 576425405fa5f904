/*
 * Status of a single join request, kept as upper-case raw strings.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class MatchJoinRequestStatus(val rawValue: String): CustomStringConvertible {
    approved ("APPROVED"),
    pending ("PENDING"),
    rejected ("REJECTED");

    override val description: String
        get() {return rawValue}

    companion object {
        /**
         * Case-insensitive, and unlike the info status there is no fallback, so an unmatched
         * string gives null.
         */
        fun fromRawValue(rawValue: String): MatchJoinRequestStatus? {
            return MatchJoinRequestStatus.values().firstOrNull { it.rawValue == rawValue.toUpperCase() }
        }
    }
}
