/*
 * Translates the "my academy" filter enums into the status and visibility values that the fetch
 * option builders take, with null where a filter value has no matching constraint.
 */
package com.gardator.modules.academy.interactor

import com.dalsatia.model.academy.AcademyClassStatus
import com.dalsatia.model.activity.ActivityVisibility
import com.dalsatia.model.activity.LessonStatus
import com.gardator.modules.academy.model.filters.MyAcademyFilterClassTypeModel
import com.gardator.modules.academy.model.filters.StatusFilter

/**
 * Canceled gives null here. buildMyClassFetchOptions sends canceled to onlyCanceled first, so from
 * there only played and booked reach this mapping.
 */
fun StatusFilter.toClassStatuses(): List<AcademyClassStatus>? =
    when (this) {
        StatusFilter.played -> listOf(AcademyClassStatus.played)
        StatusFilter.booked -> listOf(AcademyClassStatus.pending, AcademyClassStatus.inProgress)
        StatusFilter.canceled -> null
    }

fun MyAcademyFilterClassTypeModel.toVisibility() =
    when (this) {
        MyAcademyFilterClassTypeModel.publicClasses -> ActivityVisibility.`public`
        MyAcademyFilterClassTypeModel.privateClasses -> ActivityVisibility.`private`
        MyAcademyFilterClassTypeModel.courses,
        MyAcademyFilterClassTypeModel.courseClasses,
        MyAcademyFilterClassTypeModel.allClasses -> null
    }

/**
 * Every case returns a list, so a null result only arises when callers use ?. on a null status
 * filter.
 */
fun StatusFilter.toLessonStatuses(): List<LessonStatus>? =
    when (this) {
        StatusFilter.played -> listOf(LessonStatus.played)
        StatusFilter.booked -> listOf(
            LessonStatus.registrationOpen,
            LessonStatus.registrationClosed,
            LessonStatus.inProgress
        )
        StatusFilter.canceled -> listOf(LessonStatus.cancelled)
    }
