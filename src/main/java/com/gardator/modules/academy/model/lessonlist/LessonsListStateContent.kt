/*
 * Models what the list body shows: login prompt, loading, two distinct empty cases, an error
 * tagged by SearchType, or loaded data. Lessons are grouped into ItemGroup entries, while courses
 * stay a flat list, and both carry isLoading and showLoadMoreButton.
 */
package com.gardator.modules.academy.model.lessonlist

import com.gardator.common_utils.model.ItemGroup
import com.gardator.foundation.model.CustomStringConvertible

sealed class LessonsListStateContent {
    data object loginRequired : LessonsListStateContent()
    data object loading : LessonsListStateContent()
    data object emptyPublicLessons : LessonsListStateContent()
    data object emptyUserLessons : LessonsListStateContent()
    data class error(val type: SearchType) : LessonsListStateContent()

    sealed class loadedData: LessonsListStateContent() {
        data class lessons (
            val grouped: List<ItemGroup<LessonCardViewItem>>,
            val isLoading: Boolean,
            val showLoadMoreButton: Boolean
        ) : loadedData()
        data class courses (
            val list: List<CourseCardViewItem>,
            val isLoading: Boolean,
            val showLoadMoreButton: Boolean
        ) : loadedData()
    }
    /**
     * The description returns rawValue, so courses.description yields "courses".
     */
    enum class SearchType(val rawValue: String) : CustomStringConvertible {
        lessons("lessons"),
        courses("courses");

        override val description: String
            get() = rawValue

        /**
         * This empty companion gives extension members a SearchType.Companion receiver.
         */
        companion object
    }
}
