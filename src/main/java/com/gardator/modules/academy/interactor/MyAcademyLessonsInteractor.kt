/*
 * Backs a personal academy list: it keeps the chosen class filters in file storage and serves two
 * paging sources. Classes come from a PaginatorAggregator that merges a lessons queue (activity
 * service) with an academy-classes queue (academy class service) by comparing start dates. Courses
 * come from a separate queue. Every loader reads the current filters and session user when a page
 * is fetched. Changing the filters resets the aggregator, and refresh resets both sources unless
 * the same user is still logged in.
 */
package com.gardator.modules.academy.interactor

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.service.IAcademyClassService
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IFavoriteService
import com.dalsatia.service.cache.user.IUserServiceCache
import com.dalsatia.service.request.AcademyCourseOptionsBuilder
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.SortingOptions
import com.gardator.foundation.logger.Log
import com.gardator.foundation.model.Clock
import com.gardator.foundation.model.IClock
import com.gardator.foundation.pagination.PaginatorAggregator
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.storage.IFileStorage
import com.gardator.modules.academy.domainmappers.toAcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.model.filters.MyAcademyFilterClassTypeModel
import com.gardator.modules.academy.model.filters.MyClassesListFilters
import com.gardator.mozart.managers.location.ILocationManager
import java.util.Date

internal class MyAcademyLessonsInteractor(private val fileStorage: IFileStorage,
                                          locationManager: ILocationManager,
                                          private val activityService: IActivityService,
                                          private val academyLessonsService: IAcademyClassService,
                                          favoriteService: IFavoriteService,
                                          private val userService: IUserServiceCache,
                                          pageSize: Int = 10,
                                          private val clock:IClock = Clock) : IAcademyLessonsInteractor {

    /**
     * Shared by both class loaders to turn the session user and current filters into query
     * options.
     */
    private val fetchOptionsBuilder = LessonsFetchOptionsBuilder(favoriteService, userService, locationManager)

    /**
     * Session user recorded at the end of each refresh. It starts null, so the first refresh with
     * a logged-in user resets the paginators.
     */
    private var lastUserId: Id? = null

    // Restored from storage; falls back to the default filters when nothing valid is stored
    var filters: MyClassesListFilters = run {
        var storedFilters: MyClassesListFilters? = null
        val data = fileStorage.readData("my_classes_filters.json")
        // A missing file (null) or an empty one leaves storedFilters null, so the default filters
        // are used.
        if (data != null) {
            val transformer = JSONTransformer { MyClassesListFilters(it) }
            if (data.isNotEmpty()) {
                try {
                    val json = JSONObject(org.json.JSONObject(String(data, Charsets.UTF_8)))
                    val keyPath = transformer.jsonKey
                    // When the transformer declares a key, the filters sit nested under it in the
                    // stored JSON. Otherwise the whole document is the filters object.
                    val root = if (keyPath != null) json.getJSONObject(keyPath) else json
                    try {
                        storedFilters = transformer.initObject(root)
                    } catch (e: Exception) {
                        Log.warning("JSONTransformer",
                                "Can not instantiate object of type ${MyClassesListFilters::class.simpleName} because ${e.cause}")
                    }
                } catch (e: Exception) {
                    // The inner handler catches construction failures and this one catches parse
                    // or key-lookup failures. Both only log and leave the default in place.
                    Log.warning("JSONTransformer",
                            "Can not transform object of type ${MyClassesListFilters::class.simpleName} because $e")
                }
            }
        }
        storedFilters ?: MyClassesListFilters()
    }
        set(filters) {
            // Equal filters skip both the write and the reset, so reassigning the same value keeps
            // the loaded pages.
            if (filters == field) return
            field = filters
            try {
                fileStorage.write(filters.toJSONObject().toByteArray(), "my_classes_filters.json")
            } catch (throwable: Throwable) {
                // A failed write is only logged. The new filters stay in memory and the reset
                // below still runs, but the next construction reads the older file.
                Log.error("Academy", "Could not write filters in storage. Reason: ${throwable.message}", throwable)
            }

            // Only the class aggregator is reset. The courses queue keeps its pages until refresh.
            paginatorAggregator.reset()
        }

    override val paginatorAggregator: PaginatorAggregator<AcademyClassModel> = let {
        // Both queues use the constructor's page size (10 by default) and call back into the
        // loaders below.
        val lessonsPaginator = PaginatorQueue<AcademyClassModel>(pageSize, ::loadUserLessons)
        val academyPaginator = PaginatorQueue<AcademyClassModel>(pageSize, ::loadUserAcademyClasses)

        // The comparator compares start dates, so items from the two sources are interleaved by
        // date.
        PaginatorAggregator(paginators = listOf(lessonsPaginator, academyPaginator),
                by = { item1: AcademyClassModel, item2: AcademyClassModel -> item1.startDate > item2.startDate })
    }

    /**
     * Kept outside the aggregator and exposed through paginatorQueue.
     */
    private val coursesPaginator = PaginatorQueue<AcademyCourseModel>(pageSize, ::loadUserJoinedCourses)

    /**
     * Read from the session on every access, so its value can differ between calls within one
     * load.
     */
    val currentUserId: Id?
        get() = userService.observeUserSession().value

    /**
     * True only while the filters select courses.
     */
    override val isBusy: Boolean get() {
        return filters.classType == MyAcademyFilterClassTypeModel.courses
    }

    override fun refresh() {
        // A reset happens when no user is logged in or the user differs from lastUserId. Example:
        // lastUserId A and session A gives no reset. Session B gives a reset, and lastUserId then
        // becomes B.
        if (!isUserChanged()) {
            paginatorAggregator.reset()
            paginatorQueue.reset()
        }
        lastUserId = currentUserId
    }

    override val paginatorQueue: PaginatorQueue<AcademyCourseModel> get() = coursesPaginator

    // private / internal

    private fun hasUser(): Boolean = currentUserId !== null

    // True when a user is logged in and it is the same user as on the last refresh
    private fun isUserChanged(): Boolean =
        hasUser() && currentUserId == lastUserId


    private fun loadUserLessons(page: Int, pageSize: Int, firstLoadDate: Date, cachedItems: List<AcademyClassModel>?): Promise<List<AcademyClassModel>> {

        // Without a session user the page fails with AnemoneException.denied.
        if (!hasUser()) return Promise(AnemoneException.denied)

        // Only the public and all-classes types load lessons. Any other type returns an empty
        // page, so the aggregator shows only academy classes.
        return when (filters.classType) {
            MyAcademyFilterClassTypeModel.publicClasses, MyAcademyFilterClassTypeModel.allClasses -> {

                // The queue's firstLoadDate is passed into the query options along with the user
                // and filters.
                val options = fetchOptionsBuilder.buildMyLessonFetchOptions(currentUserId!!, firstLoadDate, filters)
                        .build()
                // Same sort as the other loaders: start date, then creation date, with the flag
                // false.
                val sorting = SortingOptions("start_date,created_at", false)
                loadLessons(page, pageSize, cachedItems, options, sorting, activityService, userService)
            }
            else -> Promise(emptyList())
        }
    }

    private fun loadUserAcademyClasses(page: Int, pageSize: Int, cachedItems: List<AcademyClassModel>?): Promise<List<AcademyClassModel>> {

        // userId is read once and reused for both the query and the mapping, so every item in a
        // page uses the same user.
        val userId = currentUserId ?: return Promise(AnemoneException.denied)

        val options = fetchOptionsBuilder.buildMyClassFetchOptions(userId, filters)
                .build()
        // The page parameter is shadowed here: the Int page number becomes PaginationOptions with
        // the requested size.
        val page = PaginationOptions().withPage(page).withSize(pageSize)
        val sorting = SortingOptions("start_date,created_at", false)
        // When cachedItems is null, thenReturn receives an empty list.
        return academyLessonsService.fetchLessons(options, page, sorting)
                .map { lessons -> lessons.map { it.toAcademyClassModel(userId) } }
                .thenReturn(cachedItems ?: emptyList())
    }

    private fun loadUserJoinedCourses(page: Int, pageSize: Int, cachedItems: List<AcademyCourseModel>?): Promise<List<AcademyCourseModel>> {

        val userId = currentUserId ?: return Promise(AnemoneException.denied)
        // The current time comes from the injected clock (Clock unless overridden). It goes into
        // the course options with the filters and user.
        val now = clock.now()
        val options = AcademyCourseOptionsBuilder.fromClassFilters(filters, userId, now).build()
        val sorting = SortingOptions("start_date,created_at", false)
        return loadCourses(
            page,
            pageSize,
            cachedItems,
            options,
            sorting,
            academyLessonsService)
    }
}
