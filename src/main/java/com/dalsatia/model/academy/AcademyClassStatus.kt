/*
 * Enum of class lifecycle states keyed by uppercase raw strings, whose description is the raw
 * value.
 */
package com.dalsatia.model.academy

import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.model.CustomStringConvertible

enum class AcademyClassStatus(val rawValue: String): CustomStringConvertible {
    inProgress("IN_PROGRESS"),
    pending("PENDING"),
    played("PLAYED"),
    finished("FINISHED"),
    unknown("UNKNOWN");

    companion object {
        /**
         * This never returns null: "played" matches played, while an unrecognised string such as
         * "CANCELLED" falls back to unknown.
         */
        fun findByRawValue(value: String): AcademyClassStatus {
            return values().find { it.rawValue == value.uppercase() }
                .orDefault(unknown)
        }
    }

    override val description: String
        get() = rawValue
}
