/*
 * Maps registration status codes by upper-casing the input before comparing, so "open" gives open;
 * unmatched codes fall back to unknown, never null.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class TournamentRegistrationStatus(val rawValue: String): CustomStringConvertible {
    `open`("OPEN"),
    closed("CLOSED"),
    unknown("UNKNOWN");

    override val description: String
        get() = rawValue

    companion object {
        fun fromRawValue(rawValue: String) = values().firstOrNull { it.rawValue == rawValue.toUpperCase() } ?: unknown
    }
}
