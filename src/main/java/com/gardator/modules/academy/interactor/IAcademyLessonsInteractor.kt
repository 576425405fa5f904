/*
 * Declares the contract for an academy screen's interactor: a busy flag, a paginator queue of
 * course models, a paginator aggregator of class models and a refresh entry point. Two default
 * methods do the shared paging fetches. Each wraps page and pageSize in PaginationOptions and
 * calls the given service with those options and the sorting. It then maps the returned domain
 * objects to models and chains the cached items through thenReturn.
 */
package com.gardator.modules.academy.interactor

import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.generic.Id
import com.dalsatia.service.IAcademyClassService
import com.dalsatia.service.IActivityService
import com.dalsatia.service.cache.user.IUserServiceCache
import com.dalsatia.service.request.AcademyCourseFetchOptions
import com.dalsatia.service.request.LessonFetchOptions
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.SortingOptions
import com.gardator.foundation.pagination.PaginatorAggregator
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.foundation.promise.Promise
import com.gardator.modules.academy.domainmappers.toCourseModel
import com.gardator.modules.academy.domainmappers.toAcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel

interface IAcademyLessonsInteractor {

    /* STATE */
    val isBusy: Boolean
    val paginatorQueue: PaginatorQueue<AcademyCourseModel>
    val paginatorAggregator: PaginatorAggregator<AcademyClassModel>

    /*API*/
    fun refresh()

    fun loadLessons(
        page: Int,
        pageSize: Int,
        cachedItems: List<AcademyClassModel>?,
        options: LessonFetchOptions,
        sorting: SortingOptions,
        service: IActivityService,
        cache: IUserServiceCache
    ): Promise<List<AcademyClassModel>> {
        // Each lesson is mapped with the current user session value cast to Id?, and that value is
        // read again for every lesson, so a null session gives the mapper null. A null cachedItems
        // becomes an empty list before it reaches thenReturn.
        return service
            .fetchLessons(
                options,
                PaginationOptions()
                    .withPage(page)
                    .withSize(pageSize),
                sorting
            )
            .map { lessons: List<Lesson> ->
                lessons.map { lesson ->
                    lesson.toAcademyClassModel(
                        cache.observeUserSession().value as Id?
                    )
                }
            }
            .thenReturn(cachedItems.orEmpty())
    }

    fun loadCourses(
        page: Int,
        pageSize: Int,
        cachedItems: List<AcademyCourseModel>?,
        options: AcademyCourseFetchOptions,
        sorting: SortingOptions,
        service: IAcademyClassService
    ): Promise<List<AcademyCourseModel>> {
        // Same page flow as loadLessons but for courses, and toCourseModel takes no user session.
        return service
            .fetchCourses(
                options,
                PaginationOptions()
                    .withPage(page)
                    .withSize(pageSize),
                sorting
            )
            .map { lessons: List<Course> -> lessons.map { lesson -> lesson.toCourseModel() } }
            .thenReturn(cachedItems.orEmpty())
    }

    companion object
}
