/*
 * Reads and changes academy classes, courses, bills, custom prices, pending actions and tenant
 * profiles through REST paths under "/v1". Most methods build a path and a query map, call the
 * client's get or delete, and chain the JSON result through a JSONTransformer whose lambda calls
 * one of the private factories at the bottom. Single items use mapObject and lists use mapArray.
 * The two count methods instead build an HttpRequest with a count header and a page size of 0,
 * execute it, and keep only the response total. Apart from the injected client, the class holds no
 * state between calls.
 */
package com.dalsatia.service

import com.dalsatia.general.client.HttpRequest
import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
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

class AcademyClassService constructor(private val client: IHttpClient) : IAcademyClassService {
    override fun fetchLesson(lessonId: Id): Promise<AcademyClass> {
        val transformer = JSONTransformer { json ->
            this.academyClass(json)
        }
        // The Id object itself is interpolated, so this path depends on Id's string form, whereas
        // fetchCourseBills and fetchCourseBillsPreview interpolate Id.value.
        val path = "/v1/classes/${lessonId}"

        // flatMap chains the transformer's own promise, so the returned promise settles only once
        // the JSON has been turned into an AcademyClass.
        return this.client.get(path, null).flatMap({
            transformer.mapObject(it)
        })
    }

    override fun unsubscribeFromClass(academyClassId: Id, userId: Id): Promise<AcademyClass> {
        val transformer = JSONTransformer { json ->
            this.unsubscribedClass(json)
        }
        // A DELETE on the player under the class; the response body is read as the class via
        // unsubscribedClass.
        val path = "/v1/classes/${academyClassId}/players/${userId}"
        return this.client.delete(path, null).flatMap({
            transformer.mapObject(it)
        })
    }

    override fun fetchClasses(options: AcademyClassFetchOptions): Promise<Int> {
        // Without a search scope, the method returns an already-rejected promise with a generic
        // 400 error and sends no request.
        if (!options.hasSearchScope()) {
            val error = AnemoneException.generic("400 - Bad Request")
            return Promise<Int>(error)
        }

        val path = "/v1/classes"
        val searchParams = options.toQueryMap()
        // Map.plus keeps right-hand values, so the page size of 0 replaces any same-named key from
        // the search options. Only the total is wanted, so no rows are requested.
        val queryParams = searchParams.plus(PaginationOptions().withSize(0).toQueryMap())
        // This header asks the server to report the total count. If the response carries no total,
        // the method resolves to 0.
        val headers = mapOf(
            HttpRequest.countHeaderName to HttpRequest.countHeaderValue
        )
        val request = HttpRequest.get(path, queryParams, headers)
        // Only the total count of the response is used
        return this.client.execute(request).map { response ->
            response.total ?: 0
        }
    }

    override fun fetchCoursesPendingActions(userId: Id): Promise<List<CoursePendingAction>> {
        val transformer = JSONTransformer { json ->
            this.coursePendingAction(json)
        }
        val path = "/v1/courses/pending_actions"
        // The query holds a single key, user_id, taken from the raw value of the Id.
        val searchParams = mapOf(
            "user_id" to userId.value
        )
        return this.client.get(path, params = searchParams).flatMap({
            transformer.mapArray(it)
        })
    }

    override fun fetchTenantProfile(options: FetchTenantProfileOptions): Promise<List<UserTenantProfile>> {
        val transformer = JSONTransformer { json ->
            this.userTenantProfile(json)
        }
        val path = "/v1/tenant_profiles"
        val searchParams = options.toMap()
        return this.client.get(path, params = searchParams).flatMap({
            transformer.mapArray(it)
        })
    }

    override fun fetchCourse(courseId: Id): Promise<Course> {
        val transformer = JSONTransformer { json ->
            this.course(json)
        }
        val path = "/v1/courses/${courseId}"
        // include_summary=true is always sent with the course lookup.
        val searchParams = mapOf<String, Any>(
            "include_summary" to true,
        )
        return this.client.get(path, params = searchParams).flatMap({
            transformer.mapObject(it)
        })
    }

    override fun fetchLessons(options: AcademyClassFetchOptions, pagination: PaginationOptions?, sorting: SortingOptions?): Promise<List<AcademyClass>> {
        val path = "/v1/classes"
        // The options map is copied into a mutable map so that pagination and sort can be added to
        // it.
        val searchParams: MutableMap<String, Any> = options.toQueryMap().toMutableMap()
        if (pagination != null) {
            // putAll lets pagination keys overwrite any keys of the same name from the options.
            searchParams.putAll(pagination.toQueryMap())
        }
        // When no sorting is given, this falls back to "start_date,created_at" with the flag
        // false.
        val sort = sorting ?: SortingOptions("start_date,created_at", false)
        // The map holds the SortingOptions object itself, so how it appears in the query is left
        // to the client. It always replaces any "sort" entry from the options or pagination.
        searchParams["sort"] = sort
        val transformer = JSONTransformer { json ->
            this.listedAcademyClass(json)
        }
        return this.client.get(path, params = searchParams).flatMap({
            transformer.mapArray(it)
        })
    }

    override fun fetchCourseBills(courseId: Id, registrationId: Id): Promise<List<CourseBill>> {
        val transformer = JSONTransformer { json ->
            this.courseBill(json)
        }
        val path = "/v1/courses/${courseId.value}/registrations/${registrationId.value}/bills"
        // A null map means no query parameters are passed for the bills request.
        val searchParams = null
        return this.client.get(path, params = searchParams).flatMap({
            transformer.mapArray(it)
        })
    }

    override fun fetchCoursesCount(options: AcademyCourseFetchOptions): Promise<Int> {
        if (!options.hasSearchScope()) {
            val error = AnemoneException.generic("400 - Bad Request")
            return Promise<Int>(error)
        }

        val path = "/v1/courses"
        val searchParams = options.toParams()
        // This follows fetchClasses, but the query comes from toParams. Size 0 again wins over any
        // size key in the options.
        val queryParams = searchParams.plus(PaginationOptions().withSize(0).toQueryMap())
        val headers = mapOf(
            HttpRequest.countHeaderName to HttpRequest.countHeaderValue
        )
        val request = HttpRequest.get(path, queryParams, headers)
        // Only the total count of the response is used
        return this.client.execute(request).map { response ->
            response.total ?: 0
        }
    }

    override fun fetchCourseBillsPreview(courseId: Id, userId: Id): Promise<List<CourseBill>> {
        val transformer = JSONTransformer { json ->
            this.coursePreviewBill(json)
        }
        val path = "/v1/courses/${courseId.value}/preview_registration_bills"
        // The map type allows null values to match the client's params parameter, and it holds
        // only user_id.
        val searchParams = mapOf<String, Any?>(
            "user_id" to userId.value
        )
        return this.client.get(path, params = searchParams).flatMap({
            transformer.mapArray(it)
        })
    }

    override fun fetchClassesCustomPrices(options: AcademyClassCustomPriceOptions): Promise<List<AcademyClassCustomPrice>> {
        val transformer = JSONTransformer { json ->
            this.classCustomPrice(json)
        }
        val path = "/v1/classes/prices"
        val searchParams = options.toMap()
        return this.client.get(path, params = searchParams).flatMap({
            transformer.mapArray(it)
        })
    }

    override fun unsubscribeFromCourse(courseId: Id, registrationId: Id): Promise<Course> {
        val transformer = JSONTransformer { json ->
            this.unsubscribedCourse(json)
        }
        // As in fetchLesson, both Ids are interpolated directly, not through .value. The DELETE
        // response is read back as the Course.
        val path = "/v1/courses/${courseId}/registrations/${registrationId}"
        return this.client.delete(path, null).flatMap({
            transformer.mapObject(it)
        })
    }

    override fun fetchCourses(options: AcademyCourseFetchOptions, pagination: PaginationOptions?, sorting: SortingOptions?): Promise<List<Course>> {
        val path = "/v1/courses"
        // The map allows null values because toParams may yield them. Pagination and the default
        // sort are merged the same way as in fetchLessons.
        val searchParams: MutableMap<String, Any?> = options.toParams().toMutableMap()
        if (pagination != null) {
            searchParams.putAll(pagination.toQueryMap())
        }
        val sort = sorting ?: SortingOptions("start_date,created_at", false)
        searchParams["sort"] = sort
        val transformer = JSONTransformer { json ->
            this.listedCourse(json)
        }
        return this.client.get(path, params = searchParams).flatMap({
            transformer.mapArray(it)
        })
    }

    /**
     * Each factory wraps a single model constructor. Several build the same type with the same
     * code: three build Course, three build AcademyClass and two build CourseBill.
     */
    private fun classCustomPrice(json: JSONObject) = AcademyClassCustomPrice(json)
    private fun course(json: JSONObject) = Course(json)
    private fun courseBill(json: JSONObject) = CourseBill(json)
    private fun coursePreviewBill(json: JSONObject) = CourseBill(json)
    private fun listedCourse(json: JSONObject) = Course(json)
    private fun unsubscribedCourse(json: JSONObject) = Course(json)
    private fun coursePendingAction(json: JSONObject) = CoursePendingAction(json)
    private fun academyClass(json: JSONObject) = AcademyClass(json)
    private fun listedAcademyClass(json: JSONObject) = AcademyClass(json)
    private fun userTenantProfile(json: JSONObject) = UserTenantProfile(json)
    private fun unsubscribedClass(json: JSONObject) = AcademyClass(json)
}
