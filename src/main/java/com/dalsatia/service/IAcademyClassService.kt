/*
 * Declares the asynchronous operations on academy classes, lessons, courses, course bills, custom
 * prices and user tenant profiles. Each operation returns a Promise of the fetched count, list or
 * model.
 */
package com.dalsatia.service

import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.academy.UserTenantProfile
import com.dalsatia.model.academy.course.AcademyClassCustomPrice
import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.academy.course.CoursePendingAction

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
     * Resolves to a number, not a list. fetchLessons takes the same options, plus optional
     * pagination and sorting, to return the classes themselves.
     */
    fun fetchClasses(options: AcademyClassFetchOptions): Promise<Int>
    fun fetchLessons(options: AcademyClassFetchOptions, pagination: PaginationOptions?, sorting: SortingOptions?): Promise<List<AcademyClass>>
    fun fetchLesson(lessonId: Id): Promise<AcademyClass>
    fun fetchCoursesPendingActions(userId: Id): Promise<List<CoursePendingAction>>
    /**
     * A class is left by user id, while a course is left by registration id, and each call
     * resolves to the affected class or course.
     */
    fun unsubscribeFromClass(academyClassId: Id, userId: Id): Promise<AcademyClass>
    fun unsubscribeFromCourse(courseId: Id, registrationId: Id): Promise<Course>
    /**
     * Bills are addressed by course and registration id here, while the preview below takes a user
     * id instead.
     */
    fun fetchCourseBills(courseId: Id, registrationId: Id): Promise<List<CourseBill>>
    fun fetchCourse(courseId: Id): Promise<Course>
    fun fetchClassesCustomPrices(options: AcademyClassCustomPriceOptions): Promise<List<AcademyClassCustomPrice>>
    /**
     * Count counterpart of fetchCourses, which shares the same options type. There, pagination and
     * sorting may be passed as null.
     */
    fun fetchCoursesCount(options: AcademyCourseFetchOptions): Promise<Int>
    fun fetchCourses(options: AcademyCourseFetchOptions, pagination: PaginationOptions?, sorting: SortingOptions?): Promise<List<Course>>
    fun fetchTenantProfile(options: FetchTenantProfileOptions): Promise<List<UserTenantProfile>>
    fun fetchCourseBillsPreview(courseId: Id, userId: Id): Promise<List<CourseBill>>
}
