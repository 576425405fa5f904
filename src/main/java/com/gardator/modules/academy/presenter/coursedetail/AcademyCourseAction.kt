/*
 * Maps raw action strings to course actions; fromRawValue yields null when no entry matches
 * exactly.
 */
package com.gardator.modules.academy.presenter.coursedetail

enum class AcademyCourseAction(val rawValue: String) {
    payUpfrontCourse("pay_upfront_course");

    companion object {
        fun fromRawValue(rawValue: String) =
            AcademyCourseAction.entries.find { it.rawValue == rawValue }
    }
}
