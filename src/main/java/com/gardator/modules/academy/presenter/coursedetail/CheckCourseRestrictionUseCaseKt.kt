/*
 * Picks the first blocking reason, else the first non-blocking one; null for an empty list.
 */
package com.gardator.modules.academy.presenter.coursedetail

fun List<CheckCourseRestrictionUseCase.CourseReason>.firstBlockingOrNonBlockingReason(): CheckCourseRestrictionUseCase.CourseReason? =
    this.firstOrNull { it.isBlocking } ?: this.firstOrNull { it.isBlocking.not() }
