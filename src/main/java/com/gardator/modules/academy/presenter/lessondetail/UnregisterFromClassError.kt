/*
 * Error for the unregistration flow; its single case marks a failed course-class unregistration.
 */
package com.gardator.modules.academy.presenter.lessondetail

sealed class UnregisterFromClassError : Exception() {
    data object unregisterFromCourseClassFailed : UnregisterFromClassError()
}
