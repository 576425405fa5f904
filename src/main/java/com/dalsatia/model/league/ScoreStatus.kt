/*
 * Marks a score as valid or missing. fromRawValue uppercases its input, so "missing" gives
 * missing, while any other text gives null.
 */
package com.dalsatia.model.league

import com.gardator.foundation.model.CustomStringConvertible

enum class ScoreStatus(
    val rawValue: String
) : CustomStringConvertible {
    valid("VALID"),
    missing("MISSING");

    override val description: String
        get() = rawValue

    companion object {
        fun fromRawValue(rawValue: String): ScoreStatus? {
            return ScoreStatus.entries.find { it.rawValue == rawValue.uppercase() }
        }
    }
}
