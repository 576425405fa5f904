/*
 * Type of object a survey answer refers to, parsed case-insensitively from its wire string.
 */
package com.dalsatia.model.match

import com.gardator.foundation.model.CustomStringConvertible

enum class SurveyAnswerType(val rawValue: String) : CustomStringConvertible {
    match("MATCH"),
    unknown("");

    override var description: String = rawValue

    companion object {
        fun fromRawValue(rawValue: String): SurveyAnswerType {
            // Unlike ReservationStatus, this uppercases with the default locale, so "match" gives
            // match and any other value gives unknown.
            return SurveyAnswerType.entries.firstOrNull { it.rawValue == rawValue.uppercase() } ?: unknown
        }
    }
}
