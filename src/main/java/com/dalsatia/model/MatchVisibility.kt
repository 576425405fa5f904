/*
 * Marks a match as visible or hidden using upper-case strings; fromRawValue upper-cases its input
 * and returns null for anything else.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class MatchVisibility(val rawValue: String) : CustomStringConvertible {
    visible("VISIBLE"),
    hidden("HIDDEN");

    companion object {
        fun fromRawValue(rawValue: String): MatchVisibility? {
            return values().find { it.rawValue == rawValue.uppercase() }
        }
    }

    override val description: String
        get() = rawValue

}
