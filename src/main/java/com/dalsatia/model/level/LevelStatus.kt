/*
 * Lists whether a level is pending or confirmed, matched case-insensitively by fromRawValue.
 */
package com.dalsatia.model.level

import com.gardator.foundation.model.CustomStringConvertible

/**
 * LevelStatus
 */
public enum class LevelStatus(public val rawValue: String) : CustomStringConvertible {
    pending(rawValue = "PENDING"),
    confirmed(rawValue = "CONFIRMED");

    override val description: String get() = rawValue

    public companion object {
        public fun fromRawValue(rawValue: String): LevelStatus? {
            return LevelStatus.entries.firstOrNull { it.rawValue == rawValue.uppercase() }
        }
    }
}
