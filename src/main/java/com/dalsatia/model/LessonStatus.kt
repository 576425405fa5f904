/*
 * Status values for a lesson, each tied to the uppercase string used for it in data.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class LessonStatus(val rawValue: String) : CustomStringConvertible {
    registrationOpen("REGISTRATION_OPEN"),
    registrationClosed("REGISTRATION_CLOSED"),
    inProgress("IN_PROGRESS"),
    played("PLAYED"),
    cancelled("CANCELLED");

    override val description: String
        get() = rawValue

    companion object {
        /**
         * The input is uppercased before matching, so "played" resolves to played; an unmatched
         * string returns null.
         */
        fun fromRawValue(rawValue: String): LessonStatus? =
            values().firstOrNull { it.rawValue == rawValue.uppercase() }
    }
}
