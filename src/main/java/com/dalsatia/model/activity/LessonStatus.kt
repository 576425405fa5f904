/*
 * Parses lesson status strings by uppercasing them before comparing with rawValue, so
 * "registration_open" yields registrationOpen and unknown strings yield null, which Lesson treats
 * as unmappable.
 */
package com.dalsatia.model.activity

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
        fun fromRawValue(rawValue: String): LessonStatus? =
            entries.find { it.rawValue == rawValue.uppercase() }
    }
}
