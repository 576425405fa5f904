/*
 * Holds the display-ready data for one course card: preformatted strings for date, name, specs and
 * location, optional coach info, a status, and the nullable domain model it was built from.
 */
package com.gardator.modules.academy.model.lessonlist

import com.gardator.modules.academy.domainmodel.AcademyCourseModel

data class CourseCardViewItem(
    val courseId: String,
    val date: String,
    val name: String,
    val specs: CourseCardSpecs,
    val coaches: CourseCardCoaches?,
    val location: CourseLocation,
    val status: LessonCardStatusViewItem,
    val data: AcademyCourseModel?,
) {
    /**
     * Coach pictures are a list whose entries may be null, while the names come as a single
     * prebuilt string.
     */
    data class CourseCardCoaches(
        val coachesPictures: List<LessonCardCoachViewItem?>,
        val coachesNames: String,
    )

    data class CourseCardSpecs(
        val numberOfClasses: String,
        val daysSummary: String,
        val gender: GenderSpecification,
        val level: String,
    )

    data class CourseLocation(
        val title: String,
        val location: String,
    )
}
