/*
 * Collects lesson search filters through chained setters and produces a LessonFetchOptions. Each
 * setter stores its value and returns the same builder, so a later call that touches the same
 * field overwrites an earlier one. For example, filterRegistrationOpen after setStatuses replaces
 * the statuses. copyFrom seeds the builder from existing options, so a caller can change a few
 * filters and build again.
 */
package com.dalsatia.service.request

import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.activity.ActivityVisibility
import com.dalsatia.model.activity.LessonStatus
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.model.Coordinate
import java.util.Date

class LessonFetchOptionsBuilder {
    private var userId: Id? = null
    private var statuses: List<LessonStatus>? = null
    private var visibility: ActivityVisibility? = null
    private var toCreationDate: Date? = null
    private var fromCreationDate: Date? = null
    private var sportId: SportId? = null
    private var coordinate: Coordinate? = null
    private var radius: Int? = null
    private var genders: List<ActivityGender>? = null
    private var tenantIds: List<TenantId>? = null
    private var availablePlaces: Boolean? = null
    private var fromStartDate: Date? = null
    private var toStartDate: Date? = null
    private var startDate: Date? = null

    /**
     * Arguments are passed by position, so their order must match the LessonFetchOptions
     * constructor, where startDate sits between radius and genders. Reordering either side would
     * silently swap fields of the same type, such as the Date fields.
     */
    fun build(): LessonFetchOptions {
         return LessonFetchOptions(
            this.userId,
            this.statuses,
            this.visibility,
            this.toCreationDate,
            this.fromCreationDate,
            this.sportId,
            this.coordinate,
            this.radius,
             startDate,
            this.genders,
            this.tenantIds,
            this.availablePlaces,
            this.fromStartDate,
            this.toStartDate
        )
    }

    fun setFromCreationDate(fromCreationDate: Date?): LessonFetchOptionsBuilder {
        this.fromCreationDate = fromCreationDate
        return this
    }

    fun setToCreationDate(toCreationDate: Date?): LessonFetchOptionsBuilder {
        this.toCreationDate = toCreationDate
        return this
    }

    /**
     * Overwrites every field, with nulls as well, so any filters set before this call are lost.
     * Call it first and then apply the changes.
     */
    fun copyFrom(options: LessonFetchOptions): LessonFetchOptionsBuilder {
        this.userId = options.userId
        this.statuses = options.statuses
        this.visibility = options.visibility
        this.toCreationDate = options.toCreationDate
        this.fromCreationDate = options.fromCreationDate
        this.sportId = options.sportId
        this.coordinate = options.coordinate
        this.radius = options.radius
        this.startDate = options.startDate
        this.genders = options.genders
        this.tenantIds = options.tenantIds
        this.availablePlaces = options.availablePlaces
        this.fromStartDate = options.fromStartDate
        this.toStartDate = options.toStartDate
        return this
    }

    fun setFromStartDate(fromStartDate: Date?): LessonFetchOptionsBuilder {
        this.fromStartDate = fromStartDate
        return this
    }

    /**
     * userId is required here, while a null statuses list clears any status filter set earlier.
     */
    fun setUserAndStatuses(userId: Id, statuses: List<LessonStatus>?): LessonFetchOptionsBuilder {
        this.userId = userId
        this.statuses = statuses
        return this
    }

    /**
     * Replaces any earlier status list with registrationOpen alone and requires free places.
     * Visibility and the other filters stay as they were.
     */
    fun filterRegistrationOpen(): LessonFetchOptionsBuilder {
        this.availablePlaces = true
        this.statuses = listOf(LessonStatus.registrationOpen)
        return this
    }



    /**
     * Replaces statuses with the two registration states and forces public visibility.
     * availablePlaces is left untouched, so calling this after filterRegistrationOpen keeps
     * available_places true.
     */
    fun filterPublicOpenOrClosed(): LessonFetchOptionsBuilder {
        this.statuses = listOf(LessonStatus.registrationOpen, LessonStatus.registrationClosed)
        this.visibility = ActivityVisibility.`public`
        return this
    }

    fun setToStartDate(dateToStart: Date?): LessonFetchOptionsBuilder {
        this.toStartDate = dateToStart
        return this
    }

    /**
     * radius is kept only alongside a coordinate. setLocation(null, 50) clears both, so options
     * built through this setter never carry a radius without a coordinate.
     */
    fun setLocation(coordinate: Coordinate?, radius: Int): LessonFetchOptionsBuilder {
        this.coordinate = coordinate
        this.radius = if (coordinate != null) radius else null
        return this
    }

    fun setGenders(genders: List<ActivityGender>?): LessonFetchOptionsBuilder {
        this.genders = genders
        return this
    }

    fun setSportId(sportId: SportId?): LessonFetchOptionsBuilder {
        this.sportId = sportId
        return this
    }

    fun setStartDate(startDate: Date?): LessonFetchOptionsBuilder {
        this.startDate = startDate
        return this
    }

    /**
     * Takes a non-null list, unlike setUserAndStatuses. An empty list is still stored and later
     * sent as an empty status filter.
     */
    fun setStatuses(statuses: List<LessonStatus>): LessonFetchOptionsBuilder {
        this.statuses = statuses
        return this
    }

    /**
     * Wraps one tenant in a single-element list, or clears the tenant filter on null. Either way
     * it replaces whatever setTenantIds stored.
     */
    fun setTenantId(tenantId: TenantId?): LessonFetchOptionsBuilder {
        this.tenantIds = tenantId?.let { listOf(tenantId) }
        return this
    }

    fun setTenantIds(tenantIds: List<TenantId>?): LessonFetchOptionsBuilder {
        this.tenantIds = tenantIds
        return this
    }

    fun setVisibility(visibility: ActivityVisibility?): LessonFetchOptionsBuilder {
        this.visibility = visibility
        return this
    }
}
