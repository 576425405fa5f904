/*
 * Lists the states a course can be in, each paired with its raw string.
 */
package com.gardator.modules.academy.domainmodel

enum class CourseStatusModel(val rawValue: String) {
    pending("PENDING"),
    inProgress("IN_PROGRESS"),
    finished("FINISHED"),
    canceled("CANCELED"),
    unknown("UNKNOWN")
}
