/*
 * One player entry in a lesson's player list, with flags for highlighting and anonymity.
 */
package com.gardator.modules.academy.model.lessonlist

data class LessonListPlayerViewItem(
    val id: String,
    val name: String,
    val photoUrl: String?,
    val isHighlighted: Boolean,
    val isAnonymous: Boolean,
)
