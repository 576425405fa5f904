/*
 * The two visibility states of a match, each paired with an uppercase string that is also its
 * description.
 */
package com.dalsatia.model.match

import com.gardator.foundation.model.CustomStringConvertible

enum class MatchVisibility(val rawValue: String) : CustomStringConvertible {
    visible("VISIBLE"),
    hidden("HIDDEN");

    override val description: String get() = rawValue

    companion object {
        fun fromRawValue(rawValue: String): MatchVisibility? {
            // The input is uppercased first, so "hidden" gives hidden, and an unknown string gives
            // null.
            return values().find { it.rawValue == rawValue.uppercase() }
        }
    }
}
