/*
 * Maps a level review verdict string to an enum case: fromRawValue upper-cases its input, so
 * "lower" gives lower, and unmatched text gives unknown.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class SurveyAnswerLevelReviewType(val rawValue: String) : CustomStringConvertible {
    greater("GREATER"),
    lower("LOWER"),
    equal("EQUAL"),
    skip("SKIP"),
    unknown("")
    ;

    override var description = rawValue

    companion object {
        fun fromRawValue(rawValue: String): SurveyAnswerLevelReviewType {
            return values().firstOrNull { it.rawValue == rawValue.uppercase() } ?: unknown
        }
    }
}
