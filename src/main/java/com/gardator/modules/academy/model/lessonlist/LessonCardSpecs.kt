/*
 * Closed set of spec variants for a lesson card: academy classes show only a court, while lessons
 * show place, level and gender.
 */
package com.gardator.modules.academy.model.lessonlist

sealed class LessonCardSpecs {
    data class AcademyClassSpecs(
        val court: String,
    ) : LessonCardSpecs()

    data class LessonSpecs(
        val place: String,
        val level: String,
        val gender: GenderSpecification,
    ) : LessonCardSpecs()
}
