/*
 * Lists the game lifecycle states keyed by upper-case codes; lookup is exact and case-sensitive
 * and returns null when nothing matches, and allCases lists all four in declaration order.
 */
package com.dalsatia.model.match

import com.gardator.foundation.model.CustomStringConvertible

enum class MatchGameStatus(
    override val description: String
) : CustomStringConvertible {
    Pending("PENDING"),
    InProgress("IN_PROGRESS"),
    Played("PLAYED"),
    Canceled("CANCELED");

    val rawValue get() = description

    companion object {
        fun fromRawValue(rawValue: String) =
            entries.firstOrNull { it.rawValue == rawValue }

        val allCases = listOf(Pending, InProgress, Played, Canceled)
    }
}
