/*
 * Parses the object_type string of a survey answer case-insensitively by upper-casing it first;
 * "match" gives match and anything unrecognised gives unknown.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

/**
 * Types of object a survey answer can refer to.
 */
enum class SurveyAnswerType(val rawValue: String) : CustomStringConvertible {
    match("MATCH"),
    unknown("")
    ;

    override var description = rawValue

    companion object {
        fun fromRawValue(rawValue: String): SurveyAnswerType {
            return values().firstOrNull { it.rawValue == rawValue.uppercase() } ?: unknown
        }
    }
}
