/*
 * Describes a course search as optional filters and turns them into a request parameter map. Each
 * property stays null or false until set, usually through AcademyCourseOptionsBuilder. toParams
 * copies only the filters that were given, each under a fixed key. Most date bounds become text in
 * the device's default time zone, while ids, lists, enums and the coordinate go in as objects.
 * hasSearchScope reads the same state but has no effect on the parameters.
 */
package com.dalsatia.service.request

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

data class AcademyCourseFetchOptions(
    private val courseIds: List<Id>? = null,
    private val userId: Id? = null,
    private val createdAfter: Date? = null,
    private val startBefore: Date? = null,
    private val startAfter: Date? = null,
    private val endBefore: Date? = null,
    private val endAfter: Date? = null,
    private val availablePlacesFrom: Date? = null,
    private val availablePlacesTo: Date? = null,
    private val sportId: SportId? = null,
    private val includeSummary: Boolean = false,
    private val tenantsId: List<TenantId>? = null,
    private val coordinate: Coordinate? = null,
    private val radius: Int? = null,
    private val genders: List<ActivityGender>? = null,
    private val includeCanceled: Boolean? = null,
    private val visibility: ActivityVisibility? = null
) {

    // True when the search is narrowed by a user, at least one tenant or a coordinate
    fun hasSearchScope(): Boolean {
        return this.userId != null || this.tenantsId?.isNotEmpty().orDefault(false) || this.coordinate != null
    }

    /**
     * Each filter check is independent, so the map holds exactly the keys whose values are
     * present, and it is empty when nothing was set. A list is added even when it is empty.
     */
    fun toParams(): Map<String, Any> {
        val params = mutableMapOf<String, Any>()

        this.courseIds?.let {
            params["course_id"] = it
        }

        this.userId?.let{
            params["player_user_id"] = it
        }

        this.createdAfter?.let{
            params["from_created_at"] = it
        }

        this.startBefore?.let{
            // The pattern has seconds precision and no zone suffix, so the receiver gets
            // wall-clock time in this device's default zone.
            params["course_starts_before"] = it.formatDateUs("yyyy-MM-dd'T'HH:mm:ss", TimeZone.getDefault())
        }

        this.startAfter?.let{
            params["course_starts_after"] = it.formatDateUs("yyyy-MM-dd'T'HH:mm:ss", TimeZone.getDefault())
        }

        this.endBefore?.let{
            params["course_ends_before"] = it.formatDateUs("yyyy-MM-dd'T'HH:mm:ss", TimeZone.getDefault())
        }

        this.endAfter?.let{
            params["course_ends_after"] = it.formatDateUs("yyyy-MM-dd'T'HH:mm:ss", TimeZone.getDefault())
        }

        this.availablePlacesFrom?.let{
            params["available_places_from"] = it.formatDateUs("yyyy-MM-dd'T'HH:mm:ss", TimeZone.getDefault())
        }

        this.availablePlacesTo?.let{
            params["available_places_to"] = it.formatDateUs("yyyy-MM-dd'T'HH:mm:ss", TimeZone.getDefault())
        }

        this.sportId?.let{
            params["sport_id"] = it
        }

        this.genders?.let{
            params["gender"] = it
        }

        this.tenantsId?.let {
            params["tenant_id"] = it
        }

        this.coordinate?.let{
            params["coordinate"] = it
        }

        // The radius is sent whether or not a coordinate is present; the builder is what clears it
        // when the coordinate is null.
        this.radius?.let{
            params["radius"] = it
        }

        // Unlike includeSummary, a false value here is still sent, because only null is skipped.
        this.includeCanceled?.let {
            params["include_canceled"] = it
        }

        this.visibility?.let {
            params["visibility"] = it
        }

        if(includeSummary) {
            params["include_summary"] = includeSummary
        }

        return params
    }

}
