/*
 * Enumerates the lifecycle states of a course and their server strings. Through
 * CustomStringConvertible, each state reports its raw string as its description.
 */
package com.dalsatia.model.academy.course

import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.model.CustomStringConvertible

enum class CourseStatus(val rawValue: String) : CustomStringConvertible {

    pending("PENDING"),
    inProgress("IN_PROGRESS"),
    finished("FINISHED"),
    canceled("CANCELED"),
    unknown("UNKNOWN");

    companion object {
        /**
         * The input is uppercased before matching, so "in_progress" gives inProgress and any
         * unmatched string gives unknown.
         */
        fun fromRawValue(value: String) = entries.find { it.rawValue == value.uppercase() }.orDefault(unknown)
    }

    override val description: String
        get() = rawValue

}
