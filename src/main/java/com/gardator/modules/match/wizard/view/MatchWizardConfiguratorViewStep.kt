/*
 * Closed set of wizard step payloads, each carrying what one step shows; a when over this type
 * must cover all five cases.
 */
package com.gardator.modules.match.wizard.view

import com.gardator.common_utils.model.ItemGroup

sealed class MatchWizardConfiguratorViewStep {

    data class sport(
        val items: List<MatchWizardConfiguratorOptionItem>,
    ) : MatchWizardConfiguratorViewStep()

    /**
     * Option items arranged in groups instead of one flat list.
     */
    data class others(
        val items: List<ItemGroup<MatchWizardConfiguratorOptionItem>>,
    ) : MatchWizardConfiguratorViewStep()

    /**
     * selectedDistance may be null, and nothing here ties it to an entry of distanceValues.
     */
    data class tenants(
        val items: List<MatchWizardConfiguratorTenantItem>,
        val filters: List<MatchWizardConfiguratorTenantFilter>,
        val loading: Boolean,
        val locationEnabled: Boolean,
        val locationName: String?,
        val distanceValues: List<Int>,
        val selectedDistance: Int?,
    ) : MatchWizardConfiguratorViewStep()

    data class level(
        val items: List<MatchWizardConfiguratorOptionItem>,
        val showQuestionnaire: Boolean,
    ) : MatchWizardConfiguratorViewStep()

    /**
     * maximumDays is a plain number; nothing in this class enforces it on days.
     */
    data class dates(
        val days: List<MatchWizardConfiguratorDayItem>,
        val dayRanges: List<MatchWizardConfiguratorOptionItem>,
        val times: List<MatchWizardConfiguratorTimeItem>,
        val maximumDays: Int,
        val showTimeGrid: Boolean,
    ) : MatchWizardConfiguratorViewStep()
}
