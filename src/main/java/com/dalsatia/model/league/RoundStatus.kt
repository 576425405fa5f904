/*
 * Lists the wire states of a round. rawValue doubles as description, and fromRawValue matches
 * case-insensitively, returning null rather than a default for unknown text.
 */
package com.dalsatia.model.league

import com.gardator.foundation.model.CustomStringConvertible

enum class RoundStatus(
    val rawValue: String
) : CustomStringConvertible {
    future("FUTURE"),
    next("NEXT"),
    upcoming("UPCOMING"),
    ongoing("ONGOING"),
    closed("CLOSED");

    override val description: String
        get() = rawValue

    companion object {
        fun fromRawValue(rawValue: String): RoundStatus? {
            return RoundStatus.entries.find { it.rawValue == rawValue.uppercase() }
        }
    }
}
