/*
 * Immutable snapshot of what the date step shows: day, day-range and time items, a day count
 * limit, and a time-grid toggle.
 */
package com.gardator.modules.match.wizard.view.mvi

import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorDayItem
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorOptionItem
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorTimeItem

/**
 * As a data class, equal snapshots compare equal and copy() can swap single fields.
 */
data class DateSelectorViewState(
    val days: List<MatchWizardConfiguratorDayItem>,
    val dayRanges: List<MatchWizardConfiguratorOptionItem>,
    val times: List<MatchWizardConfiguratorTimeItem>,
    val maximumNumberOfDays: Int,
    val showTimeGrid: Boolean
)
