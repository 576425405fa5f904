/*
 * Bundles the inputs for a coach availability lookup: tenant, tenant time zone, coach, sport and
 * the timeframes to check. The secondary constructor builds the timeframes from a single day.
 */
package com.gardator.modules.academy.presenter.bookPrivateClass

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.model.DateRange
import java.util.Date
import java.util.TimeZone

data class GetCoachAvailabilityParameters (
    val tenantId: TenantId,
    val tenantTimeZone: TimeZone,
    val coachId: Id,
    val sportId: SportId,
    val timeframes: List<DateRange>
) {

    /**
     * It splits minuteRange into ranges of duration 60 over the given day. It uses the same tenant
     * time zone that it stores.
     */
    constructor(
        tenantId: TenantId,
        tenantTimeZone: TimeZone,
        coachId: Id,
        sportId: SportId,
        date: Date
    ) : this(
        tenantId = tenantId,
        tenantTimeZone = tenantTimeZone,
        coachId = coachId,
        sportId = sportId,
        timeframes = minuteRange.splitIntoDateRanges(
            duration = 60,
            day = date,
            timeZone = tenantTimeZone
        )
    )
}
