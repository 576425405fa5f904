/*
 * Maps league status strings to enum cases, and each case's description is its raw string.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible
import java.util.Locale

enum class LeagueStatus(val rawValue: String): CustomStringConvertible {

    pending("PENDING"),
    `open`("OPEN"),
    inProgress("IN_PROGRESS"),
    played("PLAYED"),
    canceled("CANCELED");

    /* Overrides */
    override val description: String get() = rawValue

    /**
     * Matching uppercases the input first, so "in_progress" finds inProgress, and an unmatched
     * string gives null.
     */
    companion object {
        //? Helpers
        fun fromRawValue(rawValue: String): LeagueStatus? = values().find { it.rawValue == rawValue.uppercase(Locale.getDefault()) }
    }

}
