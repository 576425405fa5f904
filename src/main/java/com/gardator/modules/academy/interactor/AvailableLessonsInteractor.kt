package com.gardator.modules.academy.interactor

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.activity.ActivityVisibility
import com.dalsatia.service.IAcademyClassService
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IAvailabilityService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IFavoriteService
import com.dalsatia.service.cache.user.IUserServiceCache
import com.dalsatia.service.request.AcademyClassCustomPriceOptions
import com.dalsatia.service.request.AcademyCourseOptionsBuilder
import com.dalsatia.service.request.LessonFetchOptions
import com.dalsatia.service.request.LessonFetchOptionsBuilder
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.SortingOptions
import com.gardator.common_utils.interactor.ActivityListInteractorFilter
import com.gardator.common_utils.interactor.IActivityListInteractor
import com.gardator.common_utils.model.ActivityType
import com.gardator.common_utils.model.LessonsFilterType
import com.gardator.common_utils.model.LessonsListFilters
import com.gardator.foundation.extension.nullIfEmpty
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.excluding
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.logger.Log
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.pagination.PaginatorAggregator
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.foundation.storage.IFileStorage
import com.gardator.modules.academy.domainmappers.toAcademyClassModel
import com.gardator.modules.academy.domainmappers.toCourseModel
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.mozart.managers.location.ILocationManager
import org.json.JSONObject



/**
 * Academy public paginated lesson list interactor.
 */
class AvailableLessonsInteractor(
    private val fileStorage: IFileStorage,
    private val locationManager: ILocationManager,
    private val activityService: IActivityService,
    private val academyLessonsService: IAcademyClassService,
    private val favoriteService: IFavoriteService,
    private val userService: IUserServiceCache,
    pageSize: Int = 10,
    private val configurationService: IConfigurationService,
    private val availabilityService: IAvailabilityService,
    private val getCoursePricesUseCase: IGetCoursesCustomPricesUseCase,
    publicLessonListFilters: LessonsListFilters?
) : IActivityListInteractor, IAcademyLessonsInteractor {

    /**
     * Written by both page loaders and read by isFilterTypeChanged; while it is null, refresh sees
     * no change of type.
     */
    private var lastFilterType: LessonsFilterType? = null
    /**
     * Only loadPublicLessons writes this value; while it is null, isFetchOptionsChanged reports no
     * change.
     */
    private var lastFetchOptions: LessonFetchOptions? = null
    private val fetchOptionsBuilder = LessonsFetchOptionsBuilder(favoriteService, userService, locationManager)

    /**
     * Grows with every class page. fetchCoursesForClasses uses it to skip course ids it already
     * has, and loadPublicAcademyLessons looks up course descriptions in it.
     */
    private val cachedCourses = mutableListOf<Course>()
    private val pagingEnabled = true
    /**
     * Backs paginatorQueue and serves course pages built by loadPublicAvailableCourses.
     */
    private val coursesPaginator = PaginatorQueue(pageSize, ::loadPublicAvailableCourses)

    private var filters: LessonsListFilters

    /**
     * A missing or empty file gives null. The outer catch covers reading the JSON and looking up
     * the root key, and the inner catch covers building the object; each logs a warning and gives
     * null.
     */
    init {
        // Load persisted lesson list filters if any
        val storedFilters: LessonsListFilters? = fileStorage.readData("lesson_list_public_filters.json")?.let { bytes ->
            val transformer = JSONTransformer(::LessonsListFilters)
            if (bytes.isEmpty()) {
                null
            } else {
                try {
                    val json = com.dalsatia.general.json.JSONObject(JSONObject(String(bytes, Charsets.UTF_8)))
                    val rootKey = transformer.jsonKey
                    // When the transformer declares a root key, the filters are read from the
                    // object nested under that key.
                    val target = if (rootKey != null) json.getJSONObject(rootKey) else json
                    try {
                        transformer.initObject.invoke(target) as LessonsListFilters
                    } catch (e: Exception) {
                        Log.warning(
                            "JSONTransformer",
                            "Can not instantiate object of type ${LessonsListFilters::class.simpleName} because ${e.cause}"
                        )
                        null
                    }
                } catch (e: Exception) {
                    Log.warning(
                        "JSONTransformer",
                        "Can not transform object of type ${LessonsListFilters::class.simpleName} because $e"
                    )
                    null
                }
            }
        }
        // Filters passed to the constructor win over stored ones, which win over the defaults; the
        // file is read even when it ends up unused.
        filters = publicLessonListFilters
            ?: storedFilters
                    ?: LessonsListFilters()
    }

    /**
     * Merges the page queues for activity lessons and academy class lessons; the by lambda
     * compares two items by startDate.
     */
    override val paginatorAggregator = PaginatorAggregator(
        paginators = listOf(
            PaginatorQueue(pageSize, ::loadPublicLessons),
            PaginatorQueue(pageSize, ::loadPublicAcademyLessons),
        ),
        by = { item1: AcademyClassModel, item2: AcademyClassModel ->
            item1.startDate < item2.startDate
        }
    )

    /**
     * refresh uses this to choose which paginator to reset: the course queue when the type is
     * course, the lesson aggregator otherwise.
     */
    override val isBusy: Boolean
        get() = filters.typeLesson == LessonsFilterType.course

    override fun isLoading(): Boolean = pagingEnabled

    override fun activities(): List<*> = availabilityService.getAvailabilityDays(null)

    override val paginatorQueue: PaginatorQueue<AcademyCourseModel>
        get() = coursesPaginator

    override fun hasMore(): Boolean = !favoriteService.favorites.isNullOrEmpty()

    /**
     * Equal filters return early, so nothing is rewritten or reset. A failed write is ignored, so
     * the new filters still apply in memory and both paginators still reset. Filters are assigned
     * before the reset so the next page load uses them.
     */
    override fun setFilters(value: ActivityListInteractorFilter) {
        val newFilters = value.toLessonsListFilters()

        if (newFilters == this.filters) return
        this.filters = newFilters
        try {
            this.fileStorage.write(
                this.filters.toJSONObject().toByteArray(),
                "lesson_list_public_filters.json"
            )
        } catch (e: Exception) {
            // Persisting the filters is best effort
        }
        this.paginatorAggregator.reset()
        this.paginatorQueue.reset()
    }

    override fun getActivityType(): ActivityType = ActivityType.academy

    override fun items(): List<*> = configurationService.configuration?.sports.orEmpty()

    override fun getFilters(): ActivityListInteractorFilter {
        return filters.toActivityListFilter()
    }

    /**
     * Returns copies of course classes that have a user-specific price, with calculatedPrice set.
     * With no session the result is empty. Example: course class A, open class B and course class
     * C whose player already matches give one request for A only; if the response lists A with a
     * price entry for this user, A comes back priced. When there are no eligible course classes, a
     * failed promise takes the place of the request and the chain ends in thenReturn(emptyList()).
     */
    private fun loadCoursePrices(classes: List<AcademyClassModel>): Promise<List<AcademyClassModel.courseAcademyClass>> {
        val userId = userService.observeUserSession().value

        if (userId == null) {
            return Promise(emptyList<AcademyClassModel.courseAcademyClass>())
        }

        return classes
            .filterIsInstance<AcademyClassModel.courseAcademyClass>()
            .filterNot { it.hasMatchingPlayer() }
            .nullIfEmpty()
            ?.let { courseClasses ->
                // Fetch the user prices for the courses
                academyLessonsService
                    .fetchClassesCustomPrices(AcademyClassCustomPriceOptions(listOf(userId), courseClasses.map { it.id }))
                    .map { classesPrice ->
                        courseClasses to classesPrice
                    }
            }.orDefault(Promise(AnemoneException.generic("No open course classes found")))
            .map { (courseClasses, classesPrices) ->
                classesPrices.mapNotNull { classPrice ->
                    val courseClass = courseClasses.find { it.id == classPrice.id }
                    // A class whose price list has no entry for this user, or whose id is not
                    // among the requested classes, is dropped by the toTuple2 step below.
                    val priceInfo = classPrice.priceInfo.firstOrNull { it.userId == userId }

                    toTuple2(courseClass, priceInfo)
                        ?.let { (courseAcademyClass, priceInfo) ->
                            courseAcademyClass.copy(calculatedPrice = priceInfo.price)
                        }
                }
            }
            .thenReturn(emptyList())
    }

    /**
     * A change is either different fetch options from the last lesson load or a different lesson
     * type from the last load of either kind; no change means no reset.
     */
    override fun refresh() {
        val isFetchOptionsChanged =
            isFetchOptionsChanged(fetchOptionsBuilder.buildLessonFetchOptions(filters).build())
                    || isFilterTypeChanged(filters.typeLesson)

        if (isFetchOptionsChanged && isBusy) {
            paginatorQueue.reset()
        } else if (isFetchOptionsChanged && !isBusy) {
            paginatorAggregator.reset()

        }
    }

    /**
     * Fetches a page of classes from public courses, fetches any missing course descriptions, maps
     * each class to a model with its course, then replaces course classes with their priced copies
     * and sorts by start date. Example: [X course class at 10:00, Y at 9:00] with a price for X
     * gives [Y, X priced]. Failures give cachedItems, or an empty list when there are none.
     */
    private fun loadPublicAcademyLessons(
        page: Int,
        pageSize: Int,
        cachedItems: List<AcademyClassModel>?
    ): Promise<List<AcademyClassModel>> {
        val options = fetchOptionsBuilder
            .buildClassFetchOptions(filters)
            .setCourseVisibility(ActivityVisibility.`public`)
            .build()
        val paginationOptions = PaginationOptions().withPage(page).withSize(pageSize)
        val sortingOptions = SortingOptions("start_date,created_at", true)

        return academyLessonsService
            .fetchLessons(options, paginationOptions, sortingOptions)
            .flatMap { classes ->
                this.fetchCoursesForClasses(classes)
            }.map { (classes, courses) ->
                cachedCourses.addAll(courses)

                // A class without a course summary, or whose course is not cached, gets a null
                // course.
                classes.map { academyClass ->
                    val courseDescription = cachedCourses.find {
                        it.id == academyClass.courseSummary?.courseId
                    }
                    val course = if (courseDescription != null) {
                        courseDescription.toCourseModel(userService.observeUserSession().value)
                    } else {
                        null
                    }
                    academyClass.toAcademyClassModel(
                        userService.observeUserSession().value,
                        course = course
                    )
                }
            }
            .flatMap {
                // Pairs the full mapped page with the priced subset so that both reach the next
                // step.
                whenAll(Promise(it), loadCoursePrices(it))
            }
            .map { (classes, coursesClasses) ->
                classes.toMutableList().apply {
                    // Priced copies replace their originals by id; course classes without a price
                    // stay as they were mapped.
                    this.removeIf { academyClass -> coursesClasses.any { it.id == academyClass.id } }
                    this.addAll(coursesClasses)
                }.sortedBy { it.startDate }.toList()
            }.thenReturn(cachedItems ?: emptyList())
    }

    /**
     * Returns the classes unchanged, together with only the courses fetched now for ids not yet
     * cached; duplicate ids across classes are requested once.
     */
    private fun fetchCoursesForClasses(
        classes: List<AcademyClass>,
    ): Promise<Pair<List<AcademyClass>, List<Course>>> {
        val courseIds = classes
            .mapNotNull { it.courseSummary?.courseId }
            .distinct()

        val cachedCoursesIds = cachedCourses.map { it.id }

        val missingCourseIds = courseIds excluding cachedCoursesIds

        // Skips the request when every course is already cached, so the caller adds nothing to the
        // cache.
        if (missingCourseIds.isEmpty()) {
            return Promise(Pair(classes, emptyList()))
        }

        val fetchOptions = AcademyCourseOptionsBuilder()
            .setCourseIds(missingCourseIds)
            .setVisibility(ActivityVisibility.`public`)
            .setIncludeSummary(true)
            .build()

        return academyLessonsService
            .fetchCourses(fetchOptions, null, null)
            .thenReturn(emptyList())
            .map { courses ->
                Pair(classes, courses)
            }
    }

    /**
     * Records the lesson type for refresh, builds course options from the filters and the last
     * known location, loads the page and then applies user-specific prices. It does not touch
     * lastFetchOptions.
     */
    private fun loadPublicAvailableCourses(
        page: Int,
        pageSize: Int,
        cachedItems: List<AcademyCourseModel>?
    ): Promise<List<AcademyCourseModel>> {
        val sortingOptions = SortingOptions("start_date,created_at", true)
        lastFilterType = filters.typeLesson

        return AcademyCourseOptionsBuilder
            .fromFiltersWithLastLocation(filters, locationManager = locationManager, favoriteService = favoriteService)
            .build()
            .let { options ->
                loadCourses(
                    page = page,
                    pageSize = pageSize,
                    cachedItems = cachedItems,
                    options = options,
                    sorting = sortingOptions,
                    service = academyLessonsService
                )
            }.flatMap {
                getCoursePricesUseCase.fetchCustomPrices(it)
            }
    }

    /**
     * Records the options and type used for this page; refresh later compares the current filters
     * against them.
     */
    private fun loadPublicLessons(
        page: Int,
        pageSize: Int,
        cachedItems: List<AcademyClassModel>?
    ): Promise<List<AcademyClassModel>> {
        val fetchOptions = fetchOptionsBuilder.buildLessonFetchOptions(filters).build()
        val sortingOptions = SortingOptions("start_date,created_at", true)
        lastFetchOptions = fetchOptions
        lastFilterType = filters.typeLesson

        return loadLessons(
            page = page,
            pageSize = pageSize,
            cachedItems = cachedItems,
            options = fetchOptions,
            sorting = sortingOptions,
            service = activityService,
            cache = userService
        )
    }

    /**
     * When both option sets have coordinates and the distance between them exceeds 1000, the
     * options count as changed. A smaller move is copied into the stored options together with the
     * new radius (or the default radius), so only the other fields decide. When either coordinate
     * is missing, the stored and new options are compared as they are.
     */
    private fun isFetchOptionsChanged(newOptions: LessonFetchOptions): Boolean {
        val lastOptions = lastFetchOptions ?: return false
        val storedOptionsBuilder = LessonFetchOptionsBuilder().copyFrom(lastOptions)
        val storedLocation = lastOptions.coordinate
        val newLocation = newOptions.coordinate

        when {
            storedLocation != null && newLocation != null -> {
                val distance = storedLocation.distanceTo(newLocation, false)
                if (distance > 1000) {
                    return true
                } else {
                    val newDistanceLimit = newOptions.radius.orDefault(LessonsListFilters.Defaults.defaultRadius)
                    storedOptionsBuilder.setLocation(newLocation, newDistanceLimit.toInt())
                }
            }
        }

        return storedOptionsBuilder.build() != newOptions
    }

    /**
     * Before any page has loaded, the type never counts as changed.
     */
    private fun isFilterTypeChanged(newTypeLesson: LessonsFilterType): Boolean {
        return lastFilterType?.let { oldTypeLesson ->
            oldTypeLesson != newTypeLesson
        }.orDefault(false)
    }

    /**
     * Uses the last known location first and queries the location manager only when there is none.
     */
    fun resolveCoordinate(): Coordinate? {
        return locationManager.lastLocation?.coordinate ?: locationManager.getCoordinate()
    }
}
