/*
 * Immutable state for the match wizard top bar: the chosen sport, tenants, dates, time ranges,
 * extra properties and genders, plus flags for tooltips and the more-filters button.
 */
package com.gardator.modules.match.wizard.view

import com.gardator.foundation.model.TimeRange
import java.util.Date

data class MatchWizardTopBarViewModel(
    val sport: String?,
    val tenants: List<String>,
    val dates: List<Date>,
    val timeRanges: List<TimeRange>,
    val additionalProperties: List<PropertyViewModel>,
    val showDistanceTooltip: Boolean,
    val showClubsTooltip: Boolean,
    val moreFiltersApplied: Boolean,
    val showMoreFiltersButton: Boolean,
    val genders: List<MatchWizardConfiguratorGenderItem>
)
