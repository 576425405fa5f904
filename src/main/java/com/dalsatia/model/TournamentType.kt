/*
 * Lists the tournament kinds with their raw strings, and its lookup always returns a value, never
 * null.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class TournamentType(val rawValue: String): CustomStringConvertible {

    express("EXPRESS"),
    quick("QUICK"),
    unknown("UNKNOWN");

    override val description: String
        get() = rawValue

    companion object {

        fun fromRawValue(rawValue: String): TournamentType {
            for (type in values()) {
                if (type.rawValue == rawValue.uppercase())
                    return type
            }
            // A string that matches no case after uppercasing falls back to unknown, and so does
            // "UNKNOWN" itself.
            return unknown
        }
    }
}
