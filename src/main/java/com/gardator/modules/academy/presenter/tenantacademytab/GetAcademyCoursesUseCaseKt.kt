/*
 * Builds the service request options from GetAcademyParameters for the courses use case, plus the
 * pagination shared by the courses and lessons use cases.
 */
package com.gardator.modules.academy.presenter.tenantacademytab

import com.dalsatia.model.activity.ActivityVisibility
import com.dalsatia.service.request.AcademyCourseFetchOptions
import com.dalsatia.service.request.AcademyCourseOptionsBuilder
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.model.IClock

/**
 * Keeps only public courses of this single tenant whose end falls after the clock's current time,
 * with summaries included.
 */
internal fun GetAcademyParameters.courseFetchOptions(clock: IClock): AcademyCourseFetchOptions =
    AcademyCourseOptionsBuilder()
        .setEndAfter(clock.now())
        .setIncludeSummary(true)
        .setVisibility(ActivityVisibility.`public`)
        .setTenantIds(listOf(tenantId))
        .build()

/**
 * page and pageSize are passed through as given, null included.
 */
internal fun GetAcademyParameters.paginationOptions(): PaginationOptions =
    PaginationOptions()
        .withPage(page = page)
        .withSize(size = pageSize)
