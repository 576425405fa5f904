/*
 * Describes one class row in a course: id, date, name, pending or done status, expanded flag, and
 * its lesson card.
 */
package com.gardator.modules.academy.model.coursedetail

import com.gardator.modules.academy.model.lessonlist.LessonCardViewItem

data class CourseClassViewItem(
    val id: String,
    val date: String,
    val name: String,
    val status: CourseClassStatus,
    val isExpanded: Boolean,
    val card: LessonCardViewItem
)
