/*
 * Assembles fetch option builders for academy lessons and classes from two kinds of filters: the
 * public list filters and the user's "my classes" filters. The public builders first resolve a
 * device coordinate and then hand off to the *At variants. Those apply a fixed base filter and a
 * location rule: favorites outrank the tenant, the tenant outranks an explicit address, and the
 * device coordinate comes last. The "my" builders scope results to a user id and turn status and
 * date filters into status lists and start-date windows anchored on the current time. Every method
 * returns the builder unbuilt for the caller to finish.
 */
package com.gardator.modules.academy.interactor

import com.dalsatia.model.academy.AcademyClassStatus
import com.dalsatia.model.academy.AcademyClassType
import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.activity.ActivityVisibility
import com.dalsatia.model.generic.Id
import com.dalsatia.service.IFavoriteService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.AcademyClassFetchOptionsBuilder
import com.dalsatia.service.request.LessonFetchOptionsBuilder
import com.gardator.common_utils.model.LessonsListFilters
import com.gardator.foundation.extension.endOfDay
import com.gardator.foundation.extension.endOfMonth
import com.gardator.foundation.extension.endOfWeek
import com.gardator.foundation.extension.startOfDay
import com.gardator.foundation.extension.startOfMonth
import com.gardator.foundation.extension.startOfWeek
import com.gardator.foundation.model.Coordinate
import com.gardator.modules.academy.model.filters.DateFilter
import com.gardator.modules.academy.model.filters.MyAcademyFilterClassTypeModel
import com.gardator.modules.academy.model.filters.MyClassesListFilters
import com.gardator.modules.academy.model.filters.StatusFilter
import com.gardator.mozart.managers.location.ILocationManager
import java.util.Date

class LessonsFetchOptionsBuilder(
    private val favoriteService: IFavoriteService,
    private val userService: IUserService,
    private val locationManager: ILocationManager
) {
    /* PRIVATE UTILS*/

    private fun hasFavorites(): Boolean =
        favoriteService.favorites.isNullOrEmpty().not()

    /**
     * Prefers the coordinate of the last known location and only then asks the manager for one.
     * The result may still be null, and the *At methods pass it on unchanged.
     */
    private fun resolveCoordinate(): Coordinate? =
        (locationManager.lastLocation?.coordinate
            ?: locationManager.getCoordinate())

    /* PUBLIC*/

    fun buildLessonFetchOptions(
        filters: LessonsListFilters
    ) = buildLessonFetchOptionsAt(filters, resolveCoordinate())

    /**
     * Starts from public lessons that are open or closed for registration. Example: with favorites
     * on, an empty favorites list and a tenant set, the first branch is skipped and the lessons
     * are filtered by that tenant. The device coordinate is used only when favorites, tenant and
     * address all fail to apply.
     */
    fun buildLessonFetchOptionsAt(
        filters: LessonsListFilters,
        coordinate: Coordinate?
    ): LessonFetchOptionsBuilder {
        return LessonFetchOptionsBuilder()
            .filterPublicOpenOrClosed()
            .setSportId(filters.sportId)
            .setLocation(filters.address?.coordinate, filters.radius)
            .setStartDate(filters.date)
            .setGenders(filters.genders)
            .apply {
                when {
                    filters.favorites && hasFavorites() -> setTenantIds(
                        favoriteService.favorites?.map { it.id }
                    )
                    filters.tenant != null -> setTenantId(filters.tenant?.id)
                    filters.address != null -> setLocation(
                        filters.address?.coordinate,
                        filters.radius
                    )
                    else -> setLocation(coordinate, filters.radius)
                }
                // The user's own gender is applied only when userFiltered is on, no genders were
                // chosen and forGender returns a value, so explicitly chosen genders are never
                // replaced.
                if (filters.userFiltered) {
                    val genderFilterBasedOnUser = ActivityGender.forGender(userService.user.value?.gender)
                    if (filters.genders.isNullOrEmpty() && genderFilterBasedOnUser != null) {
                        setGenders(genderFilterBasedOnUser)
                    }
                }
                // Narrows the base open-or-closed filter to lessons still open for registration.
                if (filters.availablePlaces) {
                    filterRegistrationOpen()
                }
            }
    }

    fun buildClassFetchOptions(
        filters: LessonsListFilters
    ) = buildClassFetchOptionsAt(filters, resolveCoordinate())

    /**
     * Class version of the same flow: always pending classes of course or public type in public
     * courses. A tenant is sent as a one-item id list, and availability is passed straight through
     * as a flag rather than as a status.
     */
    fun buildClassFetchOptionsAt(filters: LessonsListFilters, coordinate: Coordinate?) =
        AcademyClassFetchOptionsBuilder()
            .setStatuses(listOf(AcademyClassStatus.pending))
            .setType(
                listOf(
                    AcademyClassType.course,
                    AcademyClassType.public_
                )
            )
            .setCourseVisibility(ActivityVisibility.`public`)
            .setSportId(filters.sportId)
            .setCoordinate(filters.address?.coordinate, filters.radius)
            .setFromStartDate(filters.date)
            .setGenders(filters.genders)
            .setShowOnlyAvailablePlaces(filters.availablePlaces)
            .apply {
                val tenant = filters.tenant
                when {
                    filters.favorites && hasFavorites() -> setTenantIds(
                        favoriteService.favorites?.map { it.id }
                    )
                    tenant != null -> setTenantIds(listOf(tenant.id))
                    filters.address != null -> {
                        setCoordinate(filters.address?.coordinate, filters.radius)
                    }
                    else -> setCoordinate(coordinate, filters.radius)
                }
            }

    fun buildMyClassFetchOptions(userId : Id, filters :MyClassesListFilters) : AcademyClassFetchOptionsBuilder {
        val now = Date()
        // Courses and allClasses leave the type unset, and each of the other three values maps to
        // one class type.
        val visibility = when(filters.classType){
            MyAcademyFilterClassTypeModel.privateClasses -> listOf(AcademyClassType.private_)
            MyAcademyFilterClassTypeModel.publicClasses -> listOf(AcademyClassType.public_)
            MyAcademyFilterClassTypeModel.courseClasses -> listOf(AcademyClassType.course)
            MyAcademyFilterClassTypeModel.courses,
            MyAcademyFilterClassTypeModel.allClasses -> null
        }
        return AcademyClassFetchOptionsBuilder()
            .setUserId(userId)
            .setSportId(filters.sport)
            .setType(visibility)
            .also {
                val status = filters.status
                // The order of these checks matters. A null status or the courses type always
                // includes canceled classes, so courses with played still gets includeCanceled.
                // Only after that does canceled select onlyCanceled, and played or booked become
                // status lists.
                if(status == null || filters.classType == MyAcademyFilterClassTypeModel.courses){
                    it.includeCanceled()
                } else if(status == StatusFilter.canceled){
                    it.onlyCanceled()
                } else {
                    it.setStatuses(status.toClassStatuses())
                }
            }
            .also {
                // now is taken once, so both bounds share one instant. Any other date value leaves
                // the start-date window open.
                when(filters.date){
                    DateFilter.today -> it.setFromStartDate(now.startOfDay()).setToStartDate(now.endOfDay())
                    DateFilter.currentWeek -> it.setFromStartDate(now.startOfWeek()).setToStartDate(now.endOfWeek())
                    DateFilter.currentMonth -> it.setFromStartDate(now.startOfMonth()).setToStartDate(now.endOfMonth())
                    else -> Unit
                }
            }
    }

    /**
     * Statuses go in together with the user id, and a null status sends null. The upper
     * creation-date bound comes from the caller's firstLoadDate rather than from now.
     */
    fun buildMyLessonFetchOptions(
        userId: Id,
        firstLoadDate : Date,
        filters: MyClassesListFilters
    ) : LessonFetchOptionsBuilder {
        val now = Date()
        val visibility = filters.classType.toVisibility()
        return LessonFetchOptionsBuilder()
            .setUserAndStatuses(userId, filters.status?.toLessonStatuses())
            .setToCreationDate(firstLoadDate)
            .setVisibility(visibility)
            .setSportId(filters.sport)
            .also {
                when(filters.date){
                    DateFilter.today -> it.setFromStartDate(now.startOfDay()).setToStartDate(now.endOfDay())
                    DateFilter.currentWeek -> it.setFromStartDate(now.startOfWeek()).setToStartDate(now.endOfWeek())
                    DateFilter.currentMonth -> it.setFromStartDate(now.startOfMonth()).setToStartDate(now.endOfMonth())
                    else -> Unit
                }
            }
    }
}
