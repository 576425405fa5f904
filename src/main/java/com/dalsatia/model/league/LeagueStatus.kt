/*
 * Lists a league's lifecycle states, each with the raw string the server uses.
 */
package com.dalsatia.model.league

import com.gardator.foundation.model.CustomStringConvertible

enum class LeagueStatus(val rawValue: String) : CustomStringConvertible {
    pending("PENDING"),
    `open`("OPEN"),
    inProgress("IN_PROGRESS"),
    played("PLAYED"),
    canceled("CANCELED");

    override val description: String
        get() = this.rawValue

    companion object {
        /**
         * The input is uppercased before matching, so "in_progress" gives inProgress; an unknown
         * string gives null.
         */
        fun fromRawValue(rawValue: String) =
            entries.firstOrNull { it.rawValue == rawValue.uppercase() }
    }
}
