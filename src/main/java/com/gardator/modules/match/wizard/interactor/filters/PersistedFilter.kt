/*
 * Declares the read-only match wizard filter values; WizardFilter implements it over
 * PersistedFilterValues, and the timePreferences and isValid extensions read from it.
 */
package com.gardator.modules.match.wizard.interactor.filters

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.model.TimeRange
import com.gardator.modules.match.wizard.model.MatchWizardFilterLocationType
import com.gardator.modules.match.wizard.model.MatchWizardFilterOrder
import java.math.BigDecimal
import java.util.Date

interface PersistedFilter {

    val order: MatchWizardFilterOrder

    val showUnavailableClubs: Boolean

    val sportId: SportId

    val location: MatchWizardFilterLocationType

    /**
     * Null when no distance is set; the JSON form then leaves out selected_distance.
     */
    val selectedDistance: Int?

    val tenantIds: List<TenantId>

    val dates: List<Date>

    val timeRanges: List<TimeRange>

    val genders: List<MatchGender>

    val otherTenantIds: List<TenantId>

    /**
     * Each property id maps to its chosen value ids, possibly none.
     */
    val additionalProperties: Map<Id, List<Id>>

    val level: BigDecimal?

    val showOnlyGardatorMatches: Boolean
}
