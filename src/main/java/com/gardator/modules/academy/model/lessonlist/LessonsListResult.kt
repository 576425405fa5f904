/*
 * Defines the ActionResult variants for the lessons list: login required, load-more, tab
 * selection, loaded data and error. dataLoaded has two branches, courses and lessons, and each
 * carries its list along with the hasNextPage and loadingNext paging flags.
 */
package com.gardator.modules.academy.model.lessonlist

import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class LessonsListResult : ActionResult {
    data object loginRequired : LessonsListResult()
    data object showLoadMore : LessonsListResult()

    data class tabSelected(val index: Int) : LessonsListResult()

    sealed class dataLoaded : LessonsListResult() {
        /**
         * Checks whichever list the subclass holds. The when needs no else because dataLoaded is
         * sealed, so a new subclass will not compile until it is handled here.
         */
        val isEmpty: Boolean
            get() = when (this) {
                is coursesLoaded -> this.courses.isEmpty()
                is lessonsLoaded -> this.lessons.isEmpty()
            }
        data class coursesLoaded(
            val courses: List<AcademyCourseModel>,
            val hasNextPage: Boolean,
            val loadingNext: Boolean
        ): dataLoaded()
        data class lessonsLoaded(
            val lessons: List<AcademyClassModel>,
            val hasNextPage: Boolean,
            val loadingNext: Boolean
        ): dataLoaded()
    }
    data class error(
        val error: Exception,
        val areCoursesSelected: Boolean
    ) : LessonsListResult()
}
