/*
 * Enumerates a league's enrollment statuses; each case carries the raw string that description
 * returns and that fromRawValue matches against.
 */
package com.dalsatia.model.league

import com.gardator.foundation.model.CustomStringConvertible

// / A league’s enrollment status.
enum class LeagueEnrollmentStatus(val rawValue: String): CustomStringConvertible {
    // / Upcoming.
    upcoming("UPCOMING"),
    
    // / Open.
    `open`("OPEN"),
    
    // / Closed.
    closed("CLOSED"),
    
    // / Unknown.
    unknown("UNKNOWN");

    override val description: String get() = this.rawValue
    companion object {
        fun fromRawValue(rawValue: String): LeagueEnrollmentStatus {
            return values().firstOrNull {
                // Only the input is upper-cased, so "open" matches OPEN; text matching no case
                // falls back to unknown.
                it.rawValue == rawValue.uppercase()
            } ?: LeagueEnrollmentStatus.unknown
        }
    }
}
