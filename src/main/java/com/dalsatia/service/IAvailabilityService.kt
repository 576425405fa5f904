/*
 * Declares synchronous date helpers (the current date, the slot dates of a day and the days
 * offered) alongside asynchronous availability queries for coaches, courts and resources by tenant
 * and sport.
 */
package com.dalsatia.service

import com.dalsatia.model.availability.CoachAvailabilityStatus
import com.dalsatia.model.tenant.ResourceAvailabilityCoach

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.model.TimeZoneDateRange
import com.dalsatia.model.tenant.ResourceAvailability
import com.gardator.foundation.promise.Promise

import java.util.Date
import java.util.TimeZone

interface IAvailabilityService {
    val currentDate: Date
    /**
     * Both date helpers accept a null timeZone; the signature leaves the zone used in that case to
     * the implementation.
     */
    fun getDaySlots(day: Date, timeZone: TimeZone?): List<Date>
    fun getAvailabilityDays(timeZone: TimeZone?): List<Date>
    fun getCoachAvailabilityStatus(resourceId: Id, tenantId: TenantId, sportId: SportId, date: DateRange): Promise<List<CoachAvailabilityStatus>>
    fun findCourtsAvailability(courtIds: List<Id>, tenantId: TenantId, sportId: SportId, start: DateRange): Promise<List<ResourceAvailabilityCoach>>

    /**
     * Two overloads: one takes an absolute DateRange and the other a TimeZoneDateRange for a local
     * window. Both cover several tenants in one call, unlike the coach and court queries, which
     * take a single tenant.
     */
    fun findAvailability(sportId: SportId, tenantIds: List<TenantId>, start: DateRange): Promise<List<ResourceAvailability>>
    fun findAvailability(sportId: SportId, tenantIds: List<TenantId>, localStart: TimeZoneDateRange): Promise<List<ResourceAvailability>>
}
