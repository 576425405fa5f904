/*
 * Holds an immutable set of match search filters and turns it into a flat map of API query
 * parameter names and values. Callers start from a companion factory or the all-null constructor
 * and narrow it with the with* methods, each of which returns a copy. They then call
 * toQueryParams. A field adds a parameter only when it is non-null, so an untouched instance
 * yields an empty map. Game and results statuses are merged into one match_status list, and start
 * days, time preferences and resource properties are reformatted into strings on the way.
 */
package com.dalsatia.service.request

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchJoinRequestStatus
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.extension.formatDateUs
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.TimeRange
import java.math.BigDecimal
import java.util.Date
import java.util.TimeZone

/**
 * Every field defaults to null, which means no filter for that criterion, and an instance is never
 * mutated. Only coordinate, tenantIds and timePreferences are readable from outside; the rest are
 * seen only through toQueryParams.
 */
data class MatchFetchOptions(
    private val userId: Id? = null,
    private val ownerId: Id? = null,
    private val playerId: Id? = null,
    private val gameStatuses: List<MatchGameStatus>? = null,
    private val resultsStatuses: List<MatchResultsStatus>? = null,
    private val teamResult: MatchTeam.Result? = null,
    private val visibility: MatchVisibility? = null,
    private val joinRequestStatuses: List<MatchJoinRequestStatus>? = null,
    private val sportId: SportId? = null,
    private val level: BigDecimal? = null,
    private val minLevel: BigDecimal? = null,
    private val maxLevel: BigDecimal? = null,
    private val genders: List<MatchGender>? = null,
    private val localStartDays: List<Date>? = null,
    private val localStartTime: TimeRange? = null,
    val coordinate: Coordinate? = null,
    private val radius: Int? = null,
    val tenantIds: List<TenantId>? = null,
    private val toCreationDate: Date? = null,
    private val afterEndDate: Date? = null,
    private val beforeEndDate: Date? = null,
    private val startDateRange: DateRange? = null,
    private val availablePlaces: Boolean? = null,
    private val hasPlayers: Boolean? = null,
    val timePreferences: Map<DayOfWeek, List<TimeRange>>? = null,
    private val resourceProperties: Map<Id, List<Id>>? = null,
    private val disablePriceCalculation: Boolean? = null,
    private val showGardatorCourtsOnly: Boolean? = null,
    private val outsidePlayerLevelOnly: Boolean? = null,
    private val outsideMinLevel: BigDecimal? = null,
    private val outsideMaxLevel: BigDecimal? = null
) {
    companion object {
        /**
         * With only Confirmed as the results status, match_status becomes ["CONFIRMED"].
         */
        fun forPlayer(playerId: Id): MatchFetchOptions {
            return MatchFetchOptions(
                playerId = playerId,
                resultsStatuses = listOf(MatchResultsStatus.Confirmed)
            )
        }

        /**
         * Goes through withTenantId, so tenantIds becomes a one-element list.
         */
        fun forTenant(tenantId: TenantId): MatchFetchOptions {
            return MatchFetchOptions(
                resultsStatuses = listOf(MatchResultsStatus.Confirmed)
            ).withTenantId(tenantId)
        }

        /**
         * Because joinRequestStatuses is non-null here, toQueryParams also sends
         * exclude_join_requests_where_match_is_played = true for every options object built by
         * this factory.
         */
        fun forUser(
            userId: Id,
            gameStatuses: List<MatchGameStatus>? = null,
            resultsStatuses: List<MatchResultsStatus>? = null
        ): MatchFetchOptions {
            return MatchFetchOptions(
                userId = userId,
                gameStatuses = gameStatuses,
                resultsStatuses = resultsStatuses,
                joinRequestStatuses = listOf(
                    MatchJoinRequestStatus.pending,
                    MatchJoinRequestStatus.approved,
                    MatchJoinRequestStatus.rejected
                )
            )
        }

        /**
         * match_status gets CANCELED followed by the API names of all results statuses; any
         * NotAllowed entry is dropped because it maps to null.
         */
        fun forOwnerBefore(ownerId: Id, date: Date): MatchFetchOptions {
            return MatchFetchOptions(
                ownerId = ownerId,
                gameStatuses = listOf(MatchGameStatus.Canceled),
                resultsStatuses = MatchResultsStatus.allCases
            ).withBeforeEndDate(date)
        }

        /**
         * Played maps to no API value, so only the other game statuses reach match_status.
         */
        fun forOwnerAfter(ownerId: Id, date: Date): MatchFetchOptions {
            return MatchFetchOptions(
                ownerId = ownerId,
                gameStatuses = MatchGameStatus.allCases
            ).withAfterEndDate(date)
        }

        fun forPlayerResults(playerId: Id, resultsStatuses: List<MatchResultsStatus>): MatchFetchOptions {
            return MatchFetchOptions(
                playerId = playerId,
                resultsStatuses = resultsStatuses
            )
        }

        /**
         * hasPlayers = true is sent as has_players, alongside PENDING and the visible visibility.
         */
        fun pendingVisible(): MatchFetchOptions {
            return MatchFetchOptions(
                gameStatuses = listOf(MatchGameStatus.Pending),
                visibility = MatchVisibility.visible,
                hasPlayers = true
            )
        }
    }

    fun withOutsidePlayerLevelOnly(value: Boolean): MatchFetchOptions = copy(outsidePlayerLevelOnly = value)

    fun withResourceProperties(resourceProperties: Map<Id, List<Id>>?): MatchFetchOptions =
        copy(resourceProperties = resourceProperties)

    fun withTenantIds(tenantIds: List<TenantId>?): MatchFetchOptions = copy(tenantIds = tenantIds)

    fun withAfterEndDate(afterEndDate: Date?): MatchFetchOptions = copy(afterEndDate = afterEndDate)

    fun withBeforeEndDate(beforeEndDate: Date?): MatchFetchOptions = copy(beforeEndDate = beforeEndDate)

    fun withToCreationDate(toCreationDate: Date?): MatchFetchOptions = copy(toCreationDate = toCreationDate)

    // The default of true means a bare call turns price calculation off.
    fun withDisablePriceCalculation(value: Boolean = true): MatchFetchOptions = copy(disablePriceCalculation = value)

    fun withShowGardatorCourtsOnly(value: Boolean): MatchFetchOptions = copy(showGardatorCourtsOnly = value)

    // Played returns null and buildStatusFilters skips null values, so Played on its own adds no
    // status filter.
    private fun toApiGameStatus(gameStatus: MatchGameStatus): String? {
        return when (gameStatus) {
            MatchGameStatus.Pending -> "PENDING"
            MatchGameStatus.InProgress -> "IN_PROGRESS"
            MatchGameStatus.Canceled -> "CANCELED"
            MatchGameStatus.Played -> null
        }
    }

    private fun toApiResultsStatus(resultsStatus: MatchResultsStatus): String? {
        return when (resultsStatus) {
            MatchResultsStatus.NotAllowed -> null
            // WaitingFor is sent under the name PLAYED, not under a name of its own.
            MatchResultsStatus.WaitingFor -> "PLAYED"
            MatchResultsStatus.Validating -> "VALIDATING"
            MatchResultsStatus.Confirmed -> "CONFIRMED"
            MatchResultsStatus.Rejected -> "REJECTED"
            MatchResultsStatus.Expired -> "EXPIRED"
        }
    }

    // Game statuses come first and results statuses second, with duplicates kept. For example,
    // Pending, Played and Confirmed give ["PENDING", "CONFIRMED"]. If every entry maps to null, or
    // both lists are null, the result is null and the match_status key is left out rather than
    // sent empty.
    private fun buildStatusFilters(): List<String>? {
        val statusFilters = mutableListOf<String>()
        gameStatuses?.forEach { gameStatus ->
            toApiGameStatus(gameStatus)?.let { statusFilters.add(it) }
        }
        resultsStatuses?.forEach { resultsStatus ->
            toApiResultsStatus(resultsStatus)?.let { statusFilters.add(it) }
        }
        return if (statusFilters.isEmpty()) null else statusFilters
    }

    fun withSportId(sportId: SportId?): MatchFetchOptions = copy(sportId = sportId)

    // A null tenantId clears any earlier tenantIds instead of keeping them.
    fun withTenantId(tenantId: TenantId?): MatchFetchOptions {
        return copy(tenantIds = tenantId?.let { listOf(it) })
    }

    // The radius is tied to the coordinate. If a radius of 10 is already set, withCoordinate(c)
    // keeps 10. withCoordinate(c, 5) replaces it with 5. withCoordinate(null, 5) clears both the
    // coordinate and the radius.
    fun withCoordinate(
        coordinate: Coordinate?,
        radius: Int? = null
    ): MatchFetchOptions {
        return copy(
            coordinate = coordinate,
            radius = coordinate?.let { radius ?: this.radius }
        )
    }

    fun withStartDateRange(startDateRange: DateRange?): MatchFetchOptions = copy(startDateRange = startDateRange)

    fun withAvailablePlaces(availablePlaces: Boolean?): MatchFetchOptions = copy(availablePlaces = availablePlaces)

    fun withLevel(level: BigDecimal?): MatchFetchOptions {
        return copy(level = level)
    }

    fun withLocalStartDays(localStartDays: List<Date>?): MatchFetchOptions = copy(localStartDays = localStartDays)

    fun withTimePreferences(timePreferences: Map<DayOfWeek, List<TimeRange>>?): MatchFetchOptions =
        copy(timePreferences = timePreferences)

    fun withGenders(genders: List<MatchGender>?): MatchFetchOptions = copy(genders = genders)

    fun withOutsideLevels(outsideMinLevel: BigDecimal?, outsideMaxLevel: BigDecimal?): MatchFetchOptions {
        return copy(outsideMinLevel = outsideMinLevel, outsideMaxLevel = outsideMaxLevel)
    }

    // Values are stored as their own objects (Id, enums, Date, BigDecimal, lists); turning them
    // into strings is left to whoever consumes the map. mutableMapOf keeps insertion order, so
    // keys come out in the order written below.
    fun toQueryParams(): Map<String, Any> {
        val queryParams = mutableMapOf<String, Any>()
        userId?.let { queryParams["user_id"] = it }
        ownerId?.let { queryParams["owner_id"] = it }
        playerId?.let { queryParams["player_user_id"] = it }
        buildStatusFilters()?.let { queryParams["match_status"] = it }
        teamResult?.let { queryParams["team_result"] = it }
        visibility?.let { queryParams["visibility"] = it }
        sportId?.let { queryParams["sport_id"] = it }
        level?.let { queryParams["for_level"] = it }
        genders?.let { queryParams["gender"] = it }
        // minLevel and maxLevel go out under strict-bound parameter names, separate from for_level
        // and from the outside_* levels.
        minLevel?.let { queryParams["from_min_level_strict"] = it }
        maxLevel?.let { queryParams["to_max_level_strict"] = it }
        // Each day is formatted as yyyy-MM-dd in the JVM default time zone, so the same Date can
        // fall on a different calendar day depending on where the server runs.
        localStartDays?.let { startDays ->
            queryParams["for_local_start_day"] = startDays.map { day ->
                day.formatDateUs("yyyy-MM-dd", TimeZone.getDefault())
            }
        }
        // One TimeRange produces two separate parameters, and its from and to values are passed
        // through unformatted.
        localStartTime?.let {
            queryParams["from_local_start_time"] = it.from
            queryParams["to_local_start_time"] = it.to
        }
        coordinate?.let { queryParams["coordinate"] = it }
        radius?.let { queryParams["radius"] = it }
        tenantIds?.let { queryParams["tenant_id"] = it }
        toCreationDate?.let { queryParams["to_created_at"] = it }
        afterEndDate?.let { queryParams["after_end_date"] = it }
        beforeEndDate?.let { queryParams["before_end_date"] = it }
        // The DateRange is split into two separate from and to parameters, with the dates left as
        // Date objects.
        startDateRange?.let {
            queryParams["from_start_date"] = it.from
            queryParams["to_start_date"] = it.to
        }
        availablePlaces?.let { queryParams["available_places"] = it }
        hasPlayers?.let { queryParams["has_players"] = it }
        // Each day-range pair becomes one string made of the day's rawValue, a hyphen and the
        // range's description. A day with two ranges therefore adds two entries, and a day with an
        // empty list adds none.
        timePreferences?.let { preferences ->
            queryParams["time_ranges"] = preferences.flatMap { (day, ranges) ->
                ranges.map { range ->
                    "${day.rawValue}-${range.description}"
                }
            }
        }
        // Each entry becomes "propertyId=in=(id1,id2)". The strings are sorted and joined with
        // ";", so the output does not depend on map iteration order. For example, entries for b
        // with [x] and a with [y, z] give "a=in=(y,z);b=in=(x)". An empty map still adds the key,
        // with an empty string as its value.
        resourceProperties?.let { properties ->
            val formattedProps = properties.map { (prop, ids) ->
                "${prop.value}=in=(${ids.joinToString(",") { it.value }})"
            }.sorted().joinToString(";")
            queryParams["resource_properties"] = formattedProps
        }
        disablePriceCalculation?.let { queryParams["disable_price_calculation"] = it }
        showGardatorCourtsOnly?.let { queryParams["show_gardator_courts_only"] = it }
        // Whenever join request statuses are given, the played-match exclusion flag is forced on
        // with them.
        joinRequestStatuses?.let {
            queryParams["join_request_status"] = it
            queryParams["exclude_join_requests_where_match_is_played"] = true
        }
        // The outside-level flag and the outside min and max bounds are each sent independently,
        // so any of them can be present without the others.
        outsidePlayerLevelOnly?.let { queryParams["show_outside_player_level_only"] = it }
        outsideMaxLevel?.let { queryParams["outside_max_level"] = it }
        outsideMinLevel?.let { queryParams["outside_min_level"] = it }
        return queryParams
    }
}
