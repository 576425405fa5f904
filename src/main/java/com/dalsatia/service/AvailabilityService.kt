/*
 * Builds half-hour booking slots locally and fetches resource and coach availability from a
 * backend through IHttpClient. Each query method sends a GET with a parameter map and parses the
 * returned promise into a list of model objects with JSONTransformer.mapArray. getDaysFrom yields
 * day starts, getDaySlots expands one day into slots, and findNextAvailableDate combines both into
 * the default time that currentDate exposes.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.availability.CoachAvailabilityStatus
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.ResourceAvailability
import com.dalsatia.model.tenant.ResourceAvailabilityCoach
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.extension.Dates
import com.gardator.foundation.extension.addDays
import com.gardator.foundation.extension.daysBetween
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.startOfDay
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.model.TimeZoneDateRange
import com.gardator.foundation.promise.Promise
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class AvailabilityService(private val httpClient: IHttpClient) : IAvailabilityService {

    // Constants for periods of time, in milliseconds.
    companion object {
        private const val Second: Int = 1000
        private const val Hour: Int = 1000 * 60 * 60
        private const val Minute: Int = 1000 * 60
        private const val Forty5Min: Long = 45 * 60 * 1000
    }

    /**
     * Lead-time window measured from the start of the day, not from now: 10 h is 36,000,000 ms and
     * 22 h is 79,200,000 ms. The L suffix makes the product a Long.
     */
    private val minLeadTime = Hour * 10L
    private val maxLeadTime = Hour * 22L

    /**
     * Recomputed on every read, so two reads can differ as time passes.
     */
    override val currentDate: Date
        get() = findNextAvailableDate(Date())

    /**
     * The calendar keeps the date of day in the given zone, or in the default zone when it is
     * null. Only the hour and minute are rewritten for each slot, which gives up to 48 instants at
     * :00 and :30.
     */
    override fun getDaySlots(day: Date, timeZone: TimeZone?): List<Date> {
        val slots = mutableListOf<Date>()
        val calendar = Calendar.getInstance(timeZone ?: TimeZone.getDefault())
        calendar.timeInMillis = day.time
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        repeat(24) { hours ->
            calendar.set(Calendar.HOUR_OF_DAY, hours)
            calendar.set(Calendar.MINUTE, 0)

            val upDate = calendar.time

            calendar.set(Calendar.MINUTE, 30)
            val downDate = calendar.time

            // Each check calls Date() again, so slots at or before the current moment are dropped.
            // A past day therefore yields an empty list.
            if (upDate.after(Date())) slots.add(upDate)
            if (downDate.after(Date())) slots.add(downDate)
        }

        return slots
    }

    override fun findAvailability(sportId: SportId, tenantIds: List<TenantId>, start: DateRange): Promise<List<ResourceAvailability>> {
        return httpClient.get(
            "/v1/availability",
            mapOf(
                "sport_id" to sportId,
                "start_min" to start.from,
                "start_max" to start.to,
                "tenant_id" to tenantIds,
                "user_id" to User.me
            )
        ).flatMap {
            JSONTransformer(::ResourceAvailability).mapArray(it)
        }
    }

    override fun getAvailabilityDays(timeZone: TimeZone?): List<Date> {
        return getDaysFrom(Date(), timeZone, 100)
    }

    override fun getCoachAvailabilityStatus(
        resourceId: Id,
        tenantId: TenantId,
        sportId: SportId,
        date: DateRange
    ): Promise<List<CoachAvailabilityStatus>> {

        // number_of_players is always sent as 1.
        return httpClient.get(
            "/v1/availability/coaches/status",
            mapOf(
                "tenant_id" to tenantId,
                "sport_id" to sportId,
                "resource_id" to resourceId,
                "number_of_players" to 1,
                "start" to date.from,
                "end" to date.to
            )
        ).flatMap {
            JSONTransformer(::CoachAvailabilityStatus).mapArray(it)
        }
    }

    override fun findAvailability(
        sportId: SportId, tenantIds: List<TenantId>,
        localStart: TimeZoneDateRange
    ): Promise<List<ResourceAvailability>> {
        // The local range is converted to UTC before it is sent as local_start_min and
        // local_start_max.
        val range = localStart.withTimeZone(Dates.utc)
        return httpClient.get(
            "/v1/availability",
            mapOf(
                "sport_id" to sportId,
                "local_start_min" to range.from,
                "local_start_max" to range.to,
                "tenant_id" to tenantIds,
                "user_id" to User.me
            )
        ).flatMap {
            JSONTransformer(::ResourceAvailability).mapArray(it)
        }
    }

    /**
     * Uses the same endpoint as findAvailability, but filters by resource ids, excludes prices and
     * parses the result as ResourceAvailabilityCoach.
     */
    override fun findCourtsAvailability(
        courtIds: List<Id>,
        tenantId: TenantId, sportId: SportId, start: DateRange
    ): Promise<List<ResourceAvailabilityCoach>> {
        return httpClient.get(
            "/v1/availability",
            mapOf(
                "tenant_id" to tenantId,
                "sport_id" to sportId,
                "start_min" to start.from,
                "start_max" to start.to,
                "resource_id" to courtIds,
                "include_price" to false
            )
        ).flatMap {
            JSONTransformer(::ResourceAvailabilityCoach).mapArray(it)
        }
    }

    fun findNextAvailableDate(fromDate: Date): Date {
        // Checks up to three day starts in the default zone. For each, it keeps only the slots for
        // which Date().daysBetween gives 0, and returns at once the first slot that is after
        // fromDate and 10 to 22 hours past that day's start.
        getDaysFrom(fromDate, null, 3).forEach { upDate ->
            getDaySlots(upDate, null)
                .filterNot { Date().daysBetween(it) != 0L }
                .find {
                    // Example: with a day start at 00:00, a 10:00 slot (delta 10 h) and a 22:00
                    // slot qualify, while a 22:30 slot does not.
                    val delta = it.time - upDate.time
                    delta <= maxLeadTime && delta >= minLeadTime && it > fromDate
                }
                ?.let { return it }
        }

        // Falls back to the current moment when no slot qualifies.
        return Date()
    }

    /**
     * Day starts for fromDate plus 0 through maxDays - 1 days.
     */
    fun getDaysFrom(fromDate: Date, timeZone: TimeZone?, maxDays: Int) =
        (0 until maxDays).mapNotNullCatching { days ->
            fromDate.addDays(days).startOfDay(timeZone)
        }
}
