/*
 * Holds the filters for fetching academy classes and turns them into request parameters. Every
 * field is optional, so a caller sets only what it needs, often through
 * AcademyClassFetchOptionsBuilder. toQueryMap then produces the parameter map, and hasSearchScope
 * tells whether any scoping filter is present.
 */
package com.dalsatia.service.request

import com.dalsatia.model.academy.AcademyClassStatus
import com.dalsatia.model.academy.AcademyClassType
import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.activity.ActivityVisibility
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.extension.formatDateUs
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.model.Coordinate
import java.util.Date
import java.util.TimeZone

data class AcademyClassFetchOptions(
    private val userId: Id? = null,
    private val courseId: Id? = null,
    private val statuses: List<AcademyClassStatus>? = null,
    private val showOnlyAvailablePlaces: Boolean = false,
    private val createdAfter: Date? = null,
    private val fromStartDate: Date? = null,
    private val toStartDate: Date? = null,
    private val sportId: SportId? = null,
    private val type: List<AcademyClassType>? = null,
    private val tenantIds: List<TenantId>? = null,
    private val coordinate: Coordinate? = null,
    private val radius: Int? = null,
    private val genders: List<ActivityGender>? = null,
    private val isCanceled: Boolean = false,
    private val includeCanceled: Boolean = false,
    private val courseVisibility: ActivityVisibility? = null,
) {

    /** Có [userId], [tenantIds] không rỗng hoặc [coordinate] hay không */
    fun hasSearchScope(): Boolean {
        // tenantIds?.isNotEmpty() yields null for a null list, and orDefault(false) maps that to
        // false; courseId, sportId or dates alone never count as scope.
        return userId != null || tenantIds?.isNotEmpty().orDefault(false) || coordinate != null
    }

    /**
     * Null fields are left out rather than sent as null, and Boolean flags are added only when
     * true, so a default options object gives an empty map.
     */
    fun toQueryMap(): MutableMap<String, Any> = mutableMapOf<String, Any>().apply {
        userId?.let { put("player_user_id", it) }
        courseId?.let { put("course_id", it) }
        statuses?.let { put("status", it) }
        createdAfter?.let { put("from_created_at", it) }
        // Start dates become local wall-clock strings in the device's default time zone with no
        // offset, e.g. 9:30 AM local gives ...T09:30:00; createdAfter above is put in as a Date.
        fromStartDate?.let { put("from_start_date", it.formatDateUs("yyyy-MM-dd'T'HH:mm:ss", TimeZone.getDefault())) }
        toStartDate?.let { put("to_start_date", it.formatDateUs("yyyy-MM-dd'T'HH:mm:ss", TimeZone.getDefault())) }
        sportId?.let { put("sport_id", it) }
        type?.let { put("type", it) }
        tenantIds?.let { put("tenant_id", it) }
        coordinate?.let { put("coordinate", it) }
        radius?.let { put("radius", it) }
        genders?.let { put("gender", it) }
        courseVisibility?.let { put("course_visibility", it) }

        if (showOnlyAvailablePlaces) {
            put("show_only_available", true)
        }

        if (isCanceled) {
            put("is_canceled", true)
        }
        if (includeCanceled) {
            put("include_canceled", true)
        }
    }
}
