/*
 * Parses activity status strings by uppercasing them before matching rawValue, so "in_progress"
 * gives inProgress and an unmatched string gives null.
 */
package com.dalsatia.model.activity

import com.gardator.foundation.model.CustomStringConvertible

enum class ActivityStatus(val rawValue: String) : CustomStringConvertible {
    pending("PENDING"),
    inProgress("IN_PROGRESS"),
    played("PLAYED"),
    canceled("CANCELED");

    override val description: String
        get() = rawValue

    companion object {
        fun fromRawValue(rawValue: String): ActivityStatus? =
            entries.find { it.rawValue == rawValue.uppercase() }
    }
}
