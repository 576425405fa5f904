/*
 * Lists the states one join request can be in, each tied to its uppercase serialized string.
 */
package com.dalsatia.model.match

import com.gardator.foundation.model.CustomStringConvertible

enum class MatchJoinRequestStatus(val rawValue: String) : CustomStringConvertible {

    approved("APPROVED"),
    pending("PENDING"),
    rejected("REJECTED");

    companion object {
        /**
         * Returns null for unmatched strings, which the MatchJoinRequest JSON constructor turns
         * into a parse error.
         */
        fun fromRawValue(rawValue: String): MatchJoinRequestStatus? {
            return MatchJoinRequestStatus.entries.find { it.rawValue == rawValue.uppercase() }
        }
    }

    override val description: String
        get() = rawValue
}
