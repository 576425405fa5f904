/*
 * Collects optional filters for fetching match proposals and turns the ones that are set into
 * query parameters. toQueryMap adds a key only for a non-null field, so an instance made by
 * forUser yields at most user_id. The with* methods return copies made by the data class copy, so
 * callers chain them from forUser and no instance is changed in place.
 * withDisablePriceCalculation(true) also clears userId, so the query then carries no user_id.
 */
package com.dalsatia.service.request

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.extension.formatDateUs
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.TimeRange
import java.util.Date
import java.util.TimeZone

data class MatchProposalFetchOptions(
    val userId: Id? = null,
    val sportId: SportId? = null,
    val tenantIds: List<TenantId>? = null,
    val startDateRange: DateRange? = null,
    val localStartDay: Date? = null,
    val timePreferences: Map<DayOfWeek, List<TimeRange>>? = null,
    val resourceProperties: Map<Id, List<Id>>? = null,
    val disablePriceCalculation: Boolean? = null,
) {
    /**
     * Values are put as the objects themselves (Id, SportId, list of TenantId) rather than their
     * inner value.
     */
    fun toQueryMap(): Map<String, Any> = buildMap {
        userId?.let { put("user_id", it) }
        sportId?.let { put("sport_id", it) }
        tenantIds?.let { put("tenant_id", it) }
        // The range is split into two keys, from_start_date and to_start_date, each holding one
        // end as given.
        startDateRange?.let { put("from_start_date", it.from) }
        startDateRange?.let { put("to_start_date", it.to) }
        // Formatted as a calendar day in the device's default time zone, so the same Date can give
        // a different day on devices in other zones.
        localStartDay?.let { put("for_local_start_day", it.formatDateUs("yyyy-MM-dd", TimeZone.getDefault())) }
        // Each day yields one string per range, so a day with two ranges gives two entries, each
        // "rawValue-description", and a day with an empty list gives none.
        timePreferences?.let { put("time_ranges", it.flatMap { (day, ranges) -> ranges.map { day.rawValue + "-" + it.description } }) }
        // Encoded as "resourceId=in=(id1,id2);..."
        resourceProperties?.let {
            // Sorting the entries makes the string independent of map iteration order, while
            // property ids keep their list order; for example {B:[p3], A:[p1,p2]} gives
            // "A=in=(p1,p2);B=in=(p3)". An empty map still puts an empty string.
            put("resource_properties", it.map { (resourceId, propertyIds) ->
                "${resourceId.value}=in=(${propertyIds.joinToString(",") { it.value }})"
            }.sorted().joinToString(";"))
        }
        // false is sent as false; only null leaves the key out.
        disablePriceCalculation?.let { put("disable_price_calculation", it) }
    }

    fun withSportId(sportId: SportId?): MatchProposalFetchOptions = copy(sportId = sportId)
    /**
     * A single tenant becomes a one-element list, and null clears the tenant filter.
     */
    fun withTenantId(tenantId: TenantId?): MatchProposalFetchOptions = withTenantIds(tenantId?.let { listOf(it) })
    fun withTenantIds(tenantIds: List<TenantId>?): MatchProposalFetchOptions = copy(tenantIds = tenantIds)
    fun withStartDateRange(startDateRange: DateRange?): MatchProposalFetchOptions = copy(startDateRange = startDateRange)
    fun withLocalStartDayAndTimePreferences(localStartDay: Date?, timePreferences: Map<DayOfWeek, List<TimeRange>>?): MatchProposalFetchOptions = copy(localStartDay = localStartDay, timePreferences = timePreferences)
    fun withResourceProperties(resourceProperties: Map<Id, List<Id>>?): MatchProposalFetchOptions = copy(resourceProperties = resourceProperties)
    // The user is dropped when price calculation is disabled.
    fun withDisablePriceCalculation(disablePriceCalculation: Boolean = true): MatchProposalFetchOptions = copy(userId = if (disablePriceCalculation) null else userId, disablePriceCalculation = disablePriceCalculation)

    companion object {
        // Starting point for building options, with every filter other than the user left null.
        fun forUser(userId: Id?): MatchProposalFetchOptions = MatchProposalFetchOptions(userId = userId)
    }
}
