/*
 * Lists the competition modes, each with a code that serves as both description and rawValue;
 * lookup needs an exact, case-sensitive code, or gives null.
 */
package com.dalsatia.model.match

import com.gardator.foundation.model.CustomStringConvertible

enum class MatchCompetitionMode(
    override val description: String
) : CustomStringConvertible {
    friendly("FRIENDLY"),
    automatic("AUTOMATIC"),
    competitive("COMPETITIVE");

    val rawValue: String get() = description

    companion object {
        fun fromRawValue(rawValue: String) =
            entries.firstOrNull { it.rawValue == rawValue }
    }
}
