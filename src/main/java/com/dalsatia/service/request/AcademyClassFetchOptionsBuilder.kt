/*
 * Builds an AcademyClassFetchOptions step by step: each setter stores one filter and returns the
 * same builder so calls can be chained, and build copies the current values into a new options
 * object. Defaults match the options class, so unset filters are left out of its query map. The
 * builder stays mutable and can be built again after further changes; coordinate and radius are
 * set together, and the two cancel flags are switched as a pair.
 */
package com.dalsatia.service.request

import com.dalsatia.model.academy.AcademyClassStatus
import com.dalsatia.model.academy.AcademyClassType
import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.activity.ActivityVisibility
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.model.Coordinate
import java.util.Date

@Suppress("unused")
class AcademyClassFetchOptionsBuilder {

    private var userId: Id? = null
    private var courseId: Id? = null
    private var statuses: List<AcademyClassStatus>? = null
    private var showOnlyAvailablePlaces: Boolean = false
    private var createdAfter: Date? = null
    private var fromStartDate: Date? = null
    private var toStartDate: Date? = null
    private var sportId: SportId? = null
    private var type: List<AcademyClassType>? = null
    private var tenantIds: List<TenantId>? = null
    private var coordinate: Coordinate? = null
    private var radius: Int? = null
    private var genders: List<ActivityGender>? = null
    private var isCanceled: Boolean = false
    private var includeCanceled: Boolean = false
    private var courseVisibility: ActivityVisibility? = null

    /**
     * Each call makes a fresh options object from the current fields, so later setter calls don't
     * change options already built.
     */
    fun build(): AcademyClassFetchOptions {
        return AcademyClassFetchOptions(
            userId = userId,
            courseId = courseId,
            statuses = statuses,
            showOnlyAvailablePlaces = showOnlyAvailablePlaces,
            createdAfter = createdAfter,
            fromStartDate = fromStartDate,
            toStartDate = toStartDate,
            sportId = sportId,
            type = type,
            tenantIds = tenantIds,
            coordinate = coordinate,
            radius = radius,
            genders = genders,
            isCanceled = isCanceled,
            includeCanceled = includeCanceled,
            courseVisibility = courseVisibility,
        )
    }

    fun setUserId(userId: Id?): AcademyClassFetchOptionsBuilder {
        this.userId = userId
        return this
    }

    /**
     * Takes a non-null id, so unlike setUserId this cannot clear a course id once set.
     */
    fun setCourseId(courseId: Id): AcademyClassFetchOptionsBuilder {
        this.courseId = courseId
        return this
    }

    fun setStatuses(statuses: List<AcademyClassStatus>?): AcademyClassFetchOptionsBuilder {
        this.statuses = statuses
        return this
    }

    /** Chỉ lấy các class có chỗ trống */
    fun setShowOnlyAvailablePlaces(showOnlyAvailablePlaces: Boolean): AcademyClassFetchOptionsBuilder {
        this.showOnlyAvailablePlaces = showOnlyAvailablePlaces
        return this
    }

    fun setCreatedAfter(createdAfter: Date?): AcademyClassFetchOptionsBuilder {
        this.createdAfter = createdAfter
        return this
    }

    fun setFromStartDate(fromStartDate: Date?): AcademyClassFetchOptionsBuilder {
        this.fromStartDate = fromStartDate
        return this
    }

    fun setToStartDate(toStartDate: Date?): AcademyClassFetchOptionsBuilder {
        this.toStartDate = toStartDate
        return this
    }

    fun setSportId(sportId: SportId?): AcademyClassFetchOptionsBuilder {
        this.sportId = sportId
        return this
    }

    fun setType(type: List<AcademyClassType>?): AcademyClassFetchOptionsBuilder {
        this.type = type
        return this
    }

    fun setTenantIds(tenantIds: List<TenantId>?): AcademyClassFetchOptionsBuilder {
        this.tenantIds = tenantIds
        return this
    }

    /** [radius] chỉ có hiệu lực khi [coordinate] != null */
    fun setCoordinate(coordinate: Coordinate?, radius: Int): AcademyClassFetchOptionsBuilder {
        this.coordinate = coordinate
        // Radius is kept only alongside a coordinate: setCoordinate(point, 500) stores 500, while
        // setCoordinate(null, 500) clears both, so no radius is sent without a centre.
        this.radius = coordinate?.let { radius }
        return this
    }

    fun setGenders(genders: List<ActivityGender>?): AcademyClassFetchOptionsBuilder {
        this.genders = genders
        return this
    }

    /** Chỉ lấy các class bị cancel, nếu set, sẽ không lấy các class không bị cancel */
    fun onlyCanceled(): AcademyClassFetchOptionsBuilder {
        // Clears includeCanceled so the two flags are never both true; whichever of onlyCanceled
        // and includeCanceled is called last wins.
        includeCanceled = false
        isCanceled = true
        return this
    }

    /** Cho lấy các class bị cancel nếu có */
    fun includeCanceled(): AcademyClassFetchOptionsBuilder {
        // Mirror of onlyCanceled: switching to this mode drops the only-canceled filter.
        includeCanceled = true
        isCanceled = false
        return this
    }

    /**
     * Non-null parameter, so visibility can be set or replaced but not reset to null through this
     * builder.
     */
    fun setCourseVisibility(visibility: ActivityVisibility): AcademyClassFetchOptionsBuilder {
        this.courseVisibility = visibility
        return this
    }
}
