/*
 * Closed set of card statuses in which only open carries data, a label and an optional detail;
 * every other status is a singleton object, so a when over it can be exhaustive.
 */
package com.gardator.modules.academy.model.lessonlist

sealed class LessonCardStatusViewItem {
    data class open(val label: String, val detail: String?) : LessonCardStatusViewItem()
    data object full : LessonCardStatusViewItem()
    data object registered : LessonCardStatusViewItem()
    data object closed : LessonCardStatusViewItem()
    data object canceled : LessonCardStatusViewItem()
    data object playing : LessonCardStatusViewItem()
    data object played : LessonCardStatusViewItem()
}
