package com.dalsatia.service

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.model.TimeZoneDateRange
import com.gardator.foundation.promise.Promise

import java.util.Date
import java.util.TimeZone

interface IAvailabilityService {
    val currentDate: Date
    /**
     * These two return lists directly, not Promises. Both take the time zone the days are read in.
     */
    fun getDaySlots(day: Date, timeZone: TimeZone): List<*>
    fun getAvailabilityDays(timeZone: TimeZone): List<*>
    fun getResourceAvailability(resourceId: Id, tenantId: TenantId, sportId: SportId, date: DateRange): Promise
    /**
     * The range parameter is named start, but it is a whole DateRange.
     */
    fun getCourtsAvailability(
            courtIds: List<*>,
            tenantId: TenantId,
            sportId: SportId,
            start: DateRange
    ): Promise

    fun searchAvailability(sportId: SportId, tenantIds: List<*>, start: DateRange): Promise
    /**
     * Takes a TimeZoneDateRange, where searchAvailability takes a plain DateRange.
     */
    fun searchLocalAvailability(sportId: SportId, tenantIds: List<*>, localStart: TimeZoneDateRange): Promise
}
