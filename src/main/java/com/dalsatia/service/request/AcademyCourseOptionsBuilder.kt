/*
 * Collects course search filters through chainable setters and freezes them into an
 * AcademyCourseFetchOptions with build. Each setter stores its argument in a private field and
 * returns the same builder. Calls can therefore be chained in any order, and a later call for the
 * same filter overwrites an earlier one. build can be called more than once, and each call creates
 * a new options object from the fields as they are at that moment.
 */
package com.dalsatia.service.request

import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.activity.ActivityVisibility
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.model.Coordinate
import java.util.Date

class AcademyCourseOptionsBuilder{

    private var courseIds: List<Id>? = null
    private var userId: Id? = null
    private var createdAfter: Date? = null
    private var startBefore: Date? = null
    private var startAfter: Date? = null
    private var endBefore: Date? = null
    private var endAfter: Date? = null
    private var availablePlacesFrom: Date? = null
    private var availablePlacesTo: Date? = null
    private var sportId: SportId? = null
    private var includeSummary: Boolean = false
    private var tenantIds: List<TenantId>? = null
    private var coordinate: Coordinate? = null
    private var radius: Int? = null
    private var genders: List<ActivityGender>? = null
    private var includeCanceled: Boolean? = null
    private var visibility: ActivityVisibility? = null

    /**
     * The arguments are positional and must follow the constructor's parameter order. Swapping two
     * of the Date fields would still compile but would move the values under the wrong parameter
     * keys.
     */
    fun build() = AcademyCourseFetchOptions(
        this.courseIds,
        this.userId,
        this.createdAfter,
        this.startBefore,
        this.startAfter,
        this.endBefore,
        this.endAfter,
        this.availablePlacesFrom,
        this.availablePlacesTo,
        this.sportId,
        this.includeSummary,
        this.tenantIds,
        this.coordinate,
        this.radius,
        this.genders,
        this.includeCanceled,
        this.visibility
    )

    fun setCreatedAfter(createdAfter: Date?) : AcademyCourseOptionsBuilder {
        this.createdAfter = createdAfter
        return this
    }

    fun setEndAfter(endAfter: Date?) : AcademyCourseOptionsBuilder {
        this.endAfter = endAfter
        return this
    }

    /**
     * Once this is called, the built options carry true and toParams sends include_canceled. If it
     * is never called the value stays null, so the key is omitted.
     */
    fun includeCanceled() : AcademyCourseOptionsBuilder {
        this.includeCanceled = true
        return this
    }

    fun setIncludeSummary(includeSummary: Boolean) : AcademyCourseOptionsBuilder {
        this.includeSummary = includeSummary
        return this
    }

    fun setUserId(userId: Id?): AcademyCourseOptionsBuilder {
        this.userId = userId
        return this
    }

    fun setStartBefore(startBefore: Date?): AcademyCourseOptionsBuilder {
        this.startBefore = startBefore
        return this
    }
    /**
     * The lower bound is required while the upper bound may be null, in which case only
     * available_places_from is sent.
     */
    fun setAvailablePlaces(from: Date, to: Date?): AcademyCourseOptionsBuilder {
        this.availablePlacesFrom = from
        this.availablePlacesTo = to
        return this
    }

    fun setCoordinate(coordinate: Coordinate?, radius: Int?): AcademyCourseOptionsBuilder {
        this.coordinate = coordinate
        // Keeps the radius tied to a coordinate: setCoordinate(null, 5) stores null for both, so
        // neither coordinate nor radius reaches the request.
        this.radius = if(coordinate == null) null else radius
        return this
    }

    fun setCourseIds(ids: List<Id>): AcademyCourseOptionsBuilder {
        this.courseIds = ids
        return this
    }

    fun setGenders(genders: List<ActivityGender>?): AcademyCourseOptionsBuilder {
        this.genders = genders
        return this
    }

    fun setSportId(sportId: SportId?): AcademyCourseOptionsBuilder {
        this.sportId = sportId
        return this
    }

    fun setTenantIds(tenantIds: List<TenantId>?): AcademyCourseOptionsBuilder {
        this.tenantIds = tenantIds
        return this
    }

    fun setVisibility(visibility: ActivityVisibility): AcademyCourseOptionsBuilder {
        this.visibility = visibility
        return this
    }

    companion object
}
