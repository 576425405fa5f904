/*
 * Lists the pending and confirmed level states, each keyed by an uppercase raw string that is also
 * returned as its description.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class LevelStatus(val rawValue: String) : CustomStringConvertible {

    pending("PENDING"),
    confirmed("CONFIRMED");

    override val description: String
        get() = this.rawValue

    companion object {
        /**
         * The lookup ignores the input's case, so "confirmed" yields confirmed. Any other string
         * returns null.
         */
        fun fromRawValue(rawValue: String): LevelStatus? {
            return LevelStatus.values().find { it.rawValue == rawValue.toUpperCase() }
        }
    }
}
