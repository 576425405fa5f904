/*
 * Enumerates player activity statuses, each tied to an upper-case raw string that also serves as
 * its description.
 */
package com.dalsatia.model.playerActivity

import com.gardator.foundation.model.CustomStringConvertible

enum class PlayerActivityStatus(var rawValue: String) : CustomStringConvertible {
    canceled("CANCELED"),
    inProgress("IN_PROGRESS"),
    pending("PENDING"),
    played("PLAYED");

    override val description: String
        get() = this.rawValue

    companion object {
        /**
         * Only the input is upper-cased, so "played" finds played. An unknown string returns null.
         */
        fun fromRawValue(rawValue: String): PlayerActivityStatus? {
            return entries.find { it.rawValue == rawValue.uppercase() }
        }
    }
}
