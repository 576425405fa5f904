/*
 * Two visibilities, each described by its upper-case raw string.
 */
package com.dalsatia.model.activity

import com.gardator.foundation.model.CustomStringConvertible

enum class ActivityVisibility(val rawValue: String) : CustomStringConvertible {

    `public`("PUBLIC"),
    `private`("PRIVATE");

    override val description: String get() = rawValue

    companion object {
        /**
         * Input case is ignored, and an unmatched string gives null.
         */
        fun fromRawValue(rawValue: String) = values().firstOrNull{it.rawValue == rawValue.uppercase()}
    }

}
