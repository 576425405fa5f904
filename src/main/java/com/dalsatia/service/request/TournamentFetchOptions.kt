/*
 * Holds optional filters for fetching tournaments and turns the ones that are set into a map of
 * snake_case query keys. Callers build an instance through the constructor or the two companion
 * factories, then chain with-methods. Each with-method returns a changed copy and leaves the
 * original alone. toMap is the last step and reads every field, skipping nulls, while
 * hasSearchScope tells whether a user, tenant or location narrows the search.
 */
package com.dalsatia.service.request

import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.activity.ActivityStatus
import com.dalsatia.model.activity.ActivityVisibility
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.model.tournament.TournamentRegistrationStatus
import com.dalsatia.model.tournament.TournamentRegistrationType
import com.dalsatia.model.tournament.TournamentType
import com.gardator.foundation.extension.formatDateUs
import com.gardator.foundation.model.Coordinate

import java.math.BigDecimal
import java.util.Date
import java.util.TimeZone

/**
 * Every field defaults to null, meaning "no filter", so a bare instance maps to an empty map.
 */
data class TournamentFetchOptions(
    val userId: Id? = null,
    val statuses: List<ActivityStatus>? = null,
    val registrationStatuses: List<TournamentRegistrationStatus>? = null,
    val types: List<TournamentType>? = null,
    val visibility: ActivityVisibility? = null,
    val toCreationDate: Date? = null,
    val fromCreationDate: Date? = null,
    val sportId: SportId? = null,
    val coordinate: Coordinate? = null,
    val radius: Int? = null,
    val startDate: Date? = null,
    val genders: List<ActivityGender>? = null,
    val level: BigDecimal? = null,
    val tenantIds: List<TenantId>? = null,
    val registrationTypes: List<TournamentRegistrationType>? = null,
    val availablePlaces: Boolean? = null,
    val fromStartDate: Date? = null,
    val enabledPriceCalculation: Boolean? = null
) {
    /**
     * Each non-null field adds one entry, and null fields add no key at all; all values except
     * startDate are put as the objects themselves.
     */
    fun toMap(): Map<String, Any> = buildMap {
        statuses?.let { put("status", it) }
        registrationStatuses?.let { put("registration_status", it) }
        types?.let { put("type", it) }
        visibility?.let { put("visibility", it) }
        userId?.let { put("user_id", it) }
        sportId?.let { put("sport_id", it) }
        // The start date becomes a day string formatted in the device's default time zone, so one
        // Date can name different days on devices set to different zones.
        startDate?.let { date ->
            put("for_local_start_day", date.formatDateUs("yyyy-MM-dd", TimeZone.getDefault()))
        }
        coordinate?.let { put("coordinate", it) }
        radius?.let { put("radius", it) }
        genders?.let { put("gender", it) }
        level?.let { put("for_level", it) }
        tenantIds?.let { put("tenant_id", it) }

        // Registration types are only sent when they differ from the full set of types.
        registrationTypes?.let {
            // The comparison is between sets, so order and duplicates do not matter: listing every
            // type in any order leaves the key out, while an empty list is still put.
            if (it.toSet() != TournamentRegistrationType.entries.toSet()) {
                put("registration_type", it)
            }
        }

        toCreationDate?.let { put("to_created_at", it) }
        fromCreationDate?.let { put("from_created_at", it) }
        availablePlaces?.let { put("available_places", it) }
        fromStartDate?.let { put("from_start_date", it) }
        enabledPriceCalculation?.let { put("enable_price_calculation", it) }
    }

    /**
     * An empty tenant list counts as no scope, just like a null one.
     */
    fun hasSearchScope(): Boolean = userId != null || !tenantIds.isNullOrEmpty() || coordinate != null

    /**
     * Overwrites whatever statuses, registration statuses and availablePlaces were set before,
     * rather than merging with them.
     */
    fun withDefaultFilters(): TournamentFetchOptions = copy(
        statuses = listOf(ActivityStatus.pending),
        registrationStatuses = listOf(TournamentRegistrationStatus.open),
        availablePlaces = true
    )

    fun withFromCreationDate(fromCreationDate: Date?): TournamentFetchOptions =
        copy(fromCreationDate = fromCreationDate)

    fun withToCreationDate(toCreationDate: Date?): TournamentFetchOptions =
        copy(toCreationDate = toCreationDate)

    fun withPriceCalculation(): TournamentFetchOptions = copy(enabledPriceCalculation = true)

    fun withSportId(sportId: SportId?): TournamentFetchOptions = copy(sportId = sportId)

    /**
     * Replaces any existing tenant list with a one-item list, and a null tenant clears the filter.
     */
    fun withTenantId(tenantId: TenantId?): TournamentFetchOptions =
        copy(tenantIds = tenantId?.let { listOf(it) })

    // The radius is only kept while a coordinate is set.
    fun withCoordinate(coordinate: Coordinate?, radius: Int? = null): TournamentFetchOptions =
        copy(coordinate = coordinate, radius = if (coordinate != null) radius ?: this.radius else null)

    fun withLevel(level: BigDecimal?): TournamentFetchOptions = copy(level = level)
    fun withStartDate(startDate: Date?): TournamentFetchOptions = copy(startDate = startDate)
    fun withGenders(genders: List<ActivityGender>?): TournamentFetchOptions = copy(genders = genders)
    fun withFromStartDate(fromStartDate: Date?): TournamentFetchOptions =
        copy(fromStartDate = fromStartDate)

    fun withRegistrationStatuses(registrationStatuses: List<TournamentRegistrationStatus>?): TournamentFetchOptions =
        copy(registrationStatuses = registrationStatuses)

    fun withRegistrationTypes(registrationTypes: List<TournamentRegistrationType>?): TournamentFetchOptions =
        copy(registrationTypes = registrationTypes)

    fun withTenantIds(tenantIds: List<TenantId>?): TournamentFetchOptions =
        copy(tenantIds = tenantIds)

    companion object {
        // Only the user and the optional statuses are set; every other filter stays null.
        fun forUser(userId: Id, statuses: List<ActivityStatus>? = null): TournamentFetchOptions =
            TournamentFetchOptions(
                userId = userId,
                statuses = statuses
            )

        // Fixes the statuses to pending and in progress and the visibility to public, with types
        // left null when not given.
        fun forTypes(types: List<TournamentType>? = null): TournamentFetchOptions = TournamentFetchOptions(
            statuses = listOf(ActivityStatus.pending, ActivityStatus.inProgress),
            types = types,
            visibility = ActivityVisibility.`public`,
        )
    }
}
