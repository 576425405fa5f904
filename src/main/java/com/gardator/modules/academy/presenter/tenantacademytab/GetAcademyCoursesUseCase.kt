/*
 * Fetches one page of a tenant's courses, maps them to AcademyCourseModel and then runs the
 * custom-price fetch for that list before resolving. The request options come from the
 * GetAcademyParameters extensions, and results are sorted by start date, then by creation time.
 */
package com.gardator.modules.academy.presenter.tenantacademytab

import com.dalsatia.model.academy.course.Course
import com.dalsatia.service.IAcademyClassService
import com.dalsatia.service.request.SortingOptions
import com.gardator.foundation.model.Clock
import com.gardator.foundation.model.IClock
import com.gardator.foundation.promise.Promise
import com.gardator.modules.academy.domainmappers.toCourseModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.interactor.IGetCoursesCustomPricesUseCase

/**
 * clock defaults to Clock; any other IClock moves the end-date cutoff that courseFetchOptions
 * applies.
 */
internal class GetAcademyCoursesUseCase(
    private val academyService: IAcademyClassService,
    private val getCustomPrices: IGetCoursesCustomPricesUseCase,
    private val clock: IClock = Clock,
) : IGetAcademyCoursesUseCase {

    /**
     * Resolves only after both the course request and the custom-price step finish. thenReturn
     * hands on the mapped courses, not the price result.
     */
    override fun fetchCourses(params: GetAcademyParameters): Promise<List<AcademyCourseModel>> {
        return academyService.fetchCourses(
            options = params.courseFetchOptions(clock),
            pagination = params.paginationOptions(),
            sorting = SortingOptions("start_date,created_at", true),
        ).map { it.mapCourses() }
            .flatMap { courses -> applyCustomPrices(courses) }
    }

    private fun applyCustomPrices(courses: List<AcademyCourseModel>) =
        getCustomPrices.fetchCustomPrices(courses).thenReturn(courses)

    private companion object {
        fun List<Course>.mapCourses() = map { it.toCourseModel() }
    }
}
