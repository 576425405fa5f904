/*
 * Lists the possible outcomes of a player level review, each with the raw text it has in JSON, and
 * maps incoming text back to a constant.
 */
package com.dalsatia.model.match

import com.gardator.foundation.model.CustomStringConvertible

enum class MatchPlayerReviewType(var rawValue: String) : CustomStringConvertible {

    // region Static properties

    greater("GREATER"),
    lower("LOWER"),
    equal("EQUAL"),
    skip("SKIP"),
    unknown("UNKNWON");

    companion object {
        fun fromRawValue(rawValue: String): MatchPlayerReviewType {
            // The input is upper-cased before comparing, so "greater" and "Greater" both give
            // greater; text that matches no raw value gives unknown instead of throwing.
            return entries.firstOrNull { it.rawValue == rawValue.uppercase() } ?: unknown
        }
    }

    // endregion

    // region Interface methods

    override val description: String get() = rawValue

    // endregion

}
