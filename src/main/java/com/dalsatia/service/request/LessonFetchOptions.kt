/*
 * Holds optional lesson search filters and turns them into a map of query parameters. Every field
 * defaults to null, and toQueryMap writes a key only for fields that are set, so an instance with
 * all defaults yields an empty map. hasSearchScope reports whether the filters narrow the search
 * by user, tenant or location.
 */
package com.dalsatia.service.request

import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.activity.ActivityVisibility
import com.dalsatia.model.activity.LessonStatus
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.extension.formatDateUs
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.model.Coordinate
import java.util.Date
import java.util.TimeZone

data class LessonFetchOptions(
    val userId: Id? = null,
    val statuses: List<LessonStatus>? = null,
    val visibility: ActivityVisibility? = null,
    val toCreationDate: Date? = null,
    val fromCreationDate: Date? = null,
    val sportId: SportId? = null,
    val coordinate: Coordinate? = null,
    val radius: Int? = null,
    val startDate: Date? = null,
    val genders: List<ActivityGender>? = null,
    val tenantIds: List<TenantId>? = null,
    val availablePlaces: Boolean? = null,
    val fromStartDate: Date? = null,
    val toStartDate: Date? = null
) {
    /**
     * Builds the query in a LinkedHashMap, so keys keep their insertion order from status through
     * to_start_date. Only null is left out: an empty statuses, genders or tenantIds list is still
     * written, even though hasSearchScope treats an empty tenantIds list as no scope.
     */
    fun toQueryMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = LinkedHashMap()
        val statuses = statuses
        if (statuses != null) {
            map["status"] = statuses
        }
        val userId = userId
        if (userId != null) {
            map["user_id"] = userId
        }

        val visibility = visibility
        if (visibility != null) {
            map["tournament_visibility"] = visibility
        }
        val sportId = sportId
        if (sportId != null) {
            map["sport_id"] = sportId
        }

        val startDate = startDate
        if (startDate != null) {
            // Unlike the other dates, which go into the map as Date objects, the start day is
            // formatted as a yyyy-MM-dd string in the default time zone. An instant shortly before
            // local midnight therefore gives the local day, even where UTC has already reached the
            // next day.
            map["for_local_start_day"] = startDate.formatDateUs("yyyy-MM-dd", TimeZone.getDefault())
        }

        val coordinate = coordinate
        if (coordinate != null) {
            map["coordinate"] = coordinate
        }
        val radius = radius
        if (radius != null) {
            // radius is written whether or not coordinate is set; only the builder's setLocation
            // keeps it null when there is no coordinate.
            map["radius"] = radius
        }

        val genders = genders
        if (genders != null) {
            map["gender"] = genders
        }

        val tenantIds = tenantIds
        if (tenantIds != null) {
            map["tenant_id"] = tenantIds
        }
        val toCreationDate = toCreationDate
        if (toCreationDate != null) {
            map["to_created_at"] = toCreationDate
        }
        val fromCreationDate = fromCreationDate
        if (fromCreationDate != null) {
            map["from_created_at"] = fromCreationDate
        }
        val availablePlaces = availablePlaces
        if (availablePlaces != null) {
            map["available_places"] = availablePlaces
        }

        val fromStartDate = fromStartDate
        if (fromStartDate != null) {
            map["from_start_date"] = fromStartDate
        }

        val toStartDate = toStartDate
        if (toStartDate != null) {
            map["to_start_date"] = toStartDate
        }

        return map
    }

    // True when the query is narrowed by a user, at least one tenant, or a location.
    fun hasSearchScope(): Boolean = userId != null || tenantIds?.isNotEmpty().orDefault(false) || coordinate != null
}
