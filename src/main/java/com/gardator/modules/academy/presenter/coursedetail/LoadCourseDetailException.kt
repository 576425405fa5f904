/*
 * Failures of course-detail loading; noCustomPrices is the only case defined here.
 */
package com.gardator.modules.academy.presenter.coursedetail

sealed class LoadCourseDetailException: Exception() {
    data object noCustomPrices : LoadCourseDetailException()
}
