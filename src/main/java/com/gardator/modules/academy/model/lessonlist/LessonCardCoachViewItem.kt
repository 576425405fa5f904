/*
 * Coach shown on a lesson card: id, name and an optional image URL.
 */
package com.gardator.modules.academy.model.lessonlist

data class LessonCardCoachViewItem(
    val id: String,
    val name: String,
    val imageUrl: String?,
)
