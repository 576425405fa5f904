/*
 * Lists the outcomes of a player level review, each with its raw string, and parses raw strings
 * case-insensitively.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible
import java.util.Locale

enum class MatchPlayerReviewType(var rawValue: String): CustomStringConvertible {
    greater("GREATER"),
    lower("LOWER"),
    equal("EQUAL"),
    skip("SKIP"),
    unknown("UNKNWON");

    override val description: String
        get() = rawValue

    companion object {
        /**
         * Input matching no raw value falls back to `unknown`, so this never returns null.
         */
        fun fromRawValue(rawValue: String) = values().firstOrNull { it.rawValue == rawValue.uppercase(Locale.getDefault()) } ?: unknown
    }
}
