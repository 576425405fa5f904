/*
 * Holds the classes tab summary (total, done and pending, all as strings) alongside the list of
 * class view items.
 */
package com.gardator.modules.academy.model.coursedetail

data class CourseDetailClassesViewItem(
        val total: String,
        val done: String,
        val pending: String,
        val classes: List<CourseClassViewItem>
)
