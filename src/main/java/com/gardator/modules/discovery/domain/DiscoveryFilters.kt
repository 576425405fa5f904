package com.gardator.modules.discovery.domain

import com.dalsatia.model.config.SportId
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.extension.addDays
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.TimeRange
import com.gardator.foundation.model.toDayOfWeek
import com.gardator.foundation.model.extendEnd
import java.math.BigDecimal
import java.util.Date

class DiscoveryFilters(
    val sportId: SportId,
    val level: BigDecimal?,
    val coordinate: Coordinate,
    val selectedDistance: Int?,
    val tenantIds: List<TenantId>
) {

    // Today and the following six days
    val dates: List<Date>
        get() {
            // The clock is read on every access, so two reads can return different dates, and the
            // same goes for getTimePreferences.
            val now = Date()
            return (0 until 7).map { now.addDays(it) }
        }

    val timeRanges: List<TimeRange>
        get() = listOf(TimeRange.fullDay())

    /**
     * Seven consecutive days give seven distinct weekdays, so each weekday maps to the same
     * extendEnd-converted full-day ranges.
     */
    fun getTimePreferences(): Map<DayOfWeek, List<TimeRange>> {
        val ranges = timeRanges.map { it.extendEnd() }
        return dates.groupBy { it.toDayOfWeek() }
            .mapValues { ranges }
    }
}
