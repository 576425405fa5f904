/*
 * Holds one schedule entry as display strings for day and hour.
 */
package com.gardator.modules.academy.model.coursedetail

data class CourseClassDayItem(
    val day: String,
    val hour: String
)
