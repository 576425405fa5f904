/*
 * Holds the filters for fetching leagues and turns them into request parameters with toMap, which
 * adds a key only for each property that is set. Factory methods in the companion start common
 * searches, and each with method returns a changed copy, so callers build a filter by chaining
 * them. hasSearchScope and hasLocationFilter tell whether a user, at least one tenant or a
 * coordinate bounds the search.
 */
package com.dalsatia.service.request

import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.activity.ActivityVisibility
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.LeagueStatus
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.model.tournament.TournamentRegistrationType
import com.gardator.foundation.extension.formatDateUs
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.model.Coordinate
import java.math.BigDecimal
import java.util.Date
import java.util.TimeZone

data class LeagueFetchOptions(
    val userId: Id? = null,
    var statuses: List<LeagueStatus>? = null,
    val visibility: ActivityVisibility? = null,
    var toCreationDate: Date? = null,
    var fromCreationDate: Date? = null,
    var sportId: SportId? = null,
    var coordinate: Coordinate? = null,
    var radius: Int? = null,
    var startDate: Date? = null,
    var genders: List<ActivityGender>? = null,
    var level: BigDecimal? = null,
    var tenantIds: List<TenantId>? = null,
    var registrationTypes: List<TournamentRegistrationType>? = null,
    var availablePlaces: Boolean? = null
) {

    /**
     * A search needs a user, clubs or a place to look around, as for tournaments and lessons.
     */
    fun hasSearchScope(): Boolean = userId != null || !tenantIds.isNullOrEmpty() || coordinate != null

    companion object {
        fun forUser(userId: Id, statuses: List<LeagueStatus>? = null) = LeagueFetchOptions(
            userId = userId,
            statuses = statuses
        )

        /**
         * Open and in-progress leagues visible to the public, with no user, place or tenant, so
         * hasSearchScope is false until one is added.
         */
        fun openPublic() = LeagueFetchOptions(
            statuses = listOf(LeagueStatus.open, LeagueStatus.inProgress),
            visibility = ActivityVisibility.`public`
        )
    }

    fun withFromCreationDate(fromCreationDate: Date?) =
        this.copy(fromCreationDate = fromCreationDate)

    fun withToCreationDate(toCreationDate: Date?) =
        this.copy(toCreationDate = toCreationDate)

    fun toMap() = mutableMapOf<String, Any>().apply {
        this@LeagueFetchOptions.statuses?.let { this["status"] = it }
        this@LeagueFetchOptions.visibility?.let { this["visibility"] = it }
        this@LeagueFetchOptions.userId?.let { this["user_id"] = it }
        this@LeagueFetchOptions.sportId?.let { this["sport_id"] = it }
        // Only the calendar day is sent, formatted as yyyy-MM-dd in the JVM's default time zone,
        // so the same instant can map to different days under different zone settings.
        this@LeagueFetchOptions.startDate?.let {
            this["for_local_start_day"] =
                it.formatDateUs(format = "yyyy-MM-dd", timeZone = TimeZone.getDefault())
        }
        this@LeagueFetchOptions.coordinate?.let { this["coordinate"] = it }
        this@LeagueFetchOptions.radius?.let { this["radius"] = it }
        this@LeagueFetchOptions.genders?.let { this["gender"] = it }
        this@LeagueFetchOptions.level?.let { this["for_level"] = it }
        this@LeagueFetchOptions.tenantIds?.let { this["tenant_id"] = it }
        // Only sent when it doesn't cover every registration type
        this@LeagueFetchOptions.registrationTypes?.let { registrationTypes ->
            if (registrationTypes.toSet() != TournamentRegistrationType.entries.toSet()) {
                // Compared as sets, so order and duplicates don't matter: listing every type, even
                // twice, adds nothing, while an empty list is still put in the map.
                this["registration_type"] = registrationTypes
            }
        }
        this@LeagueFetchOptions.toCreationDate?.let { this["to_created_at"] = it }
        this@LeagueFetchOptions.fromCreationDate?.let { this["from_created_at"] = it }
        this@LeagueFetchOptions.availablePlaces?.let { this["available_places"] = it }
    }

    /**
     * An empty tenant list counts as no tenant, the same rule as hasSearchScope.
     */
    val hasLocationFilter: Boolean
        get() = this.userId != null ||
                this.tenantIds?.isNotEmpty().orDefault(false) ||
                this.coordinate != null

    fun withAvailablePlaces() = this.copy(availablePlaces = true)

    fun withSportId(sportId: SportId?) = this.copy(sportId = sportId)

    /**
     * A null tenant clears the tenant filter rather than keeping the old list.
     */
    fun withTenantId(tenantId: TenantId?) = this.copy(tenantIds = tenantId?.let { listOf(it) })

    /**
     * The radius survives only with a coordinate: with radius 10 already set, withCoordinate(c)
     * keeps 10, withCoordinate(c, 5) gives 5, and withCoordinate(null, 5) sets it to null.
     */
    fun withCoordinate(coordinate: Coordinate?, radius: Int? = null) = this.copy(
        coordinate = coordinate,
        radius = coordinate?.let { (radius ?: this.radius) }
    )

    fun withLevel(level: BigDecimal?) = this.copy(level = level)

    fun withStartDate(startDate: Date?) = this.copy(startDate = startDate)

    fun withGenders(genders: List<ActivityGender>?) = this.copy(genders = genders)

    fun withTenantIds(tenantIds: List<TenantId>?) = this.copy(tenantIds = tenantIds)
}
