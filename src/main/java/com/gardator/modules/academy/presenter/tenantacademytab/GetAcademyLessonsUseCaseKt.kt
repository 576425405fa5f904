/*
 * Builds lesson fetch options for one tenant, limited to lessons whose status is registration
 * open, registration closed or in progress, on top of the builder's filterPublicOpenOrClosed
 * filter.
 */
package com.gardator.modules.academy.presenter.tenantacademytab

import com.dalsatia.model.activity.LessonStatus
import com.dalsatia.service.request.LessonFetchOptions
import com.dalsatia.service.request.LessonFetchOptionsBuilder

internal fun GetAcademyParameters.lessonFetchOptions(): LessonFetchOptions =
    LessonFetchOptionsBuilder()
        .filterPublicOpenOrClosed()
        .setStatuses(
            statuses = listOf(
                LessonStatus.registrationOpen,
                LessonStatus.registrationClosed,
                LessonStatus.inProgress,
            ),
        )
        .setTenantId(tenantId)
        .build()
