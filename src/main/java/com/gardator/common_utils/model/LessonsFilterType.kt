package com.gardator.common_utils.model

import com.gardator.foundation.model.CustomStringConvertible

enum class LessonsFilterType(val rawValue: String) : CustomStringConvertible {
    /**
     *  Filter by type of booking, with course
     * */
    course ( "COURSE" ),
    /**
     *  Filter by type of booking, with lesson
     * */
    lesson ( "LESSON" );

    override val description: String
        get() = rawValue

    companion object {
        /**
         * The input is uppercased before matching, so "course" and "Course" both give course. A
         * null or unknown value returns null.
         */
        fun fromRawValue(rawValue: String?): LessonsFilterType? =
            values().firstOrNull { it.rawValue == rawValue?.uppercase() }
    }
}
