/*
 * Fetches one page of a tenant's lessons from the activity service and maps each Lesson to
 * AcademyClassModel. It uses lessonFetchOptions and the shared paginationOptions, with the same
 * start-date-then-created-at sorting as the courses use case. Unlike that use case, it has no
 * extra step after mapping.
 */
package com.gardator.modules.academy.presenter.tenantacademytab

import com.dalsatia.model.activity.Lesson
import com.dalsatia.service.IActivityService
import com.dalsatia.service.request.SortingOptions
import com.gardator.foundation.promise.Promise
import com.gardator.modules.academy.domainmappers.toAcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyClassModel

internal class GetAcademyLessonsUseCase(
    private val activityService: IActivityService,
) : IGetAcademyLessonsUseCase {

    override fun fetchLessons(params: GetAcademyParameters): Promise<List<AcademyClassModel>> {
        return activityService.fetchLessons(
            options = params.lessonFetchOptions(),
            pagination = params.paginationOptions(),
            sorting = SortingOptions("start_date,created_at", true),
        ).map { it.mapLessons() }
    }

    private companion object {
        fun List<Lesson>.mapLessons() = map(Lesson::toAcademyClassModel)
    }
}
