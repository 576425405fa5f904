/*
 * Holds the match search criteria gathered by the wizard. It derives a per-weekday availability
 * map and a completeness check from those criteria.
 */
package com.gardator.modules.match.wizard.model

import com.dalsatia.model.config.Sport
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.model.TimeRange
import com.gardator.foundation.model.extendEnd
import com.gardator.foundation.model.toDayOfWeek
import java.math.BigDecimal
import java.util.Date

data class MatchWizardFilter(
    val sport: Sport,
    val level: BigDecimal,
    val location: MatchWizardFilterLocationType,
    val selectedDistance: Int?,
    val tenants: List<Tenant>,
    val dates: List<Date>,
    val timeRanges: List<TimeRange>,
    val additionalProperties: Map<Id, List<Id>>,
    val otherTenantIds: List<TenantId>,
    val order: MatchWizardFilterOrder,
    val showUnavailableClubs: Boolean,
    val showOnlyGardatorMatches: Boolean,
    val genders: List<MatchGender>
) {
    // Each weekday of the selected dates gets all of the selected time ranges
    val availabilityByDayOfWeek
        get() = dates
            .groupBy {
                // Dates that fall on the same weekday share one key, so two Mondays yield a single
                // Monday entry, and empty dates give an empty map.
                it.toDayOfWeek()
            }
            .mapValues {
                // The grouped dates themselves are dropped; every weekday gets the same list, with
                // each range passed through extendEnd.
                timeRanges.map { it.extendEnd() }
            }

    /**
     * Sport, level and location are not checked; only tenants, dates and time ranges must be
     * non-empty.
     */
    val isComplete get() = tenants.isNotEmpty() && dates.isNotEmpty() && timeRanges.isNotEmpty()
}
