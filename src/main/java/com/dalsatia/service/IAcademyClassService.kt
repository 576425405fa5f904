package com.dalsatia.service

import com.dalsatia.model.generic.Id
import com.dalsatia.service.request.AcademyClassCustomPriceOptions
import com.dalsatia.service.request.AcademyClassFetchOptions
import com.dalsatia.service.request.AcademyCourseFetchOptions
import com.dalsatia.service.request.FetchTenantProfileOptions
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.SortingOptions
import com.gardator.foundation.promise.Promise

/** Anemone Academy Class Service */
interface IAcademyClassService {

    /**
     * Every method returns Promise<*>, so the fulfilled value type is not fixed here and callers
     * must cast the result.
     */
    fun fetchClasses(options: AcademyClassFetchOptions): Promise<*>
    /**
     * Paged variant of fetchClasses. Sorting may be null.
     */
    fun fetchClassesPage(
            options: AcademyClassFetchOptions,
            pagination: PaginationOptions,
            sorting: SortingOptions?
    ): Promise<*>
    fun fetchLesson(lessonId: Id): Promise<*>
    fun fetchUserClasses(userId: Id): Promise<*>
    fun fetchClassRegistration(academyClassId: Id, userId: Id): Promise<*>
    fun fetchRegistration(courseId: Id, registrationId: Id): Promise<*>
    fun checkRegistration(courseId: Id, registrationId: Id): Promise<*>
    fun fetchCourse(courseId: Id): Promise<*>
    fun fetchCustomPrice(options: AcademyClassCustomPriceOptions): Promise<*>
    fun fetchCourses(options: AcademyCourseFetchOptions): Promise<*>
    /**
     * Paged variant of fetchCourses. Sorting may be null.
     */
    fun fetchCoursesPage(
        options: AcademyCourseFetchOptions,
        pagination: PaginationOptions,
        sorting: SortingOptions?
    ): Promise<*>
    fun fetchTenantProfile(options: FetchTenantProfileOptions): Promise<*>
    fun fetchUserCourse(courseId: Id, userId: Id): Promise<*>
}
