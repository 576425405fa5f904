/*
 * Maps cancellation codes to constants; lookup upper-cases its input first, so it ignores case,
 * and unknown codes give null.
 */
package com.dalsatia.model.match

enum class MatchCancellationReason(val rawValue: String) {
    missingPlayers("CANCELED_MISSING_PLAYERS"),
    cancelledByOwner("CANCELED_BY_OWNER"),
    noAvailability("NO_AVAILABILITY");

    companion object {
        fun fromRawValue(rawValue: String) =
            entries.firstOrNull { it.rawValue == rawValue.uppercase() }
    }
}
