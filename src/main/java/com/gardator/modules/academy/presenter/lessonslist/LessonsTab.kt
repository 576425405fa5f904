/*
 * Maps the two lesson tabs to integer indexes and back, returning null for an unknown index.
 */
package com.gardator.modules.academy.presenter.lessonslist

enum class LessonsTab(val rawValue: Int) {
    publicLessons(0),
    userLessons(1);

    companion object {
        fun fromRawValue(rawValue: Int) = LessonsTab.entries.firstOrNull {
            it.rawValue == rawValue
        }
    }
}
