/*
 * Sport badge for a lesson card, each value carrying an integer raw value.
 */
package com.gardator.modules.academy.model.lessonlist

enum class LessonCardBadge(val rawValue: Int) {
    padel(0),
    tenis(1),
    ;

    companion object
}
