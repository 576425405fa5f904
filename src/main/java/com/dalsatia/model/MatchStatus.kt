/*
 * Enumerates the states a match can be in, each paired with the upper-case string used in JSON,
 * which also serves as its description.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class MatchStatus(val rawValue: String) : CustomStringConvertible {
    pending("PENDING"),
    inProgress("IN_PROGRESS"),
    played("PLAYED"),
    validating("VALIDATING"),
    confirmed("CONFIRMED"),
    rejected("REJECTED"),
    expired("EXPIRED"),
    canceled("CANCELED");

    companion object {
        val all: List<MatchStatus> = listOf(
            pending,
            inProgress,
            played,
            validating,
            confirmed,
            rejected,
            expired,
            canceled
        )

        fun fromRawValue(rawValue: String): MatchStatus? {
            // Only the input is upper-cased, so "played" matches PLAYED; a string matching no
            // value yields null rather than a default.
            return values().find { it.rawValue == rawValue.uppercase() }
        }
    }

    override val description: String
        get() = rawValue

}
