/*
 * Holds an immutable snapshot of the tenant selector screen: tenant items and filters, loading and
 * location flags, and distance choices kept as display strings with a nullable selection.
 */
package com.gardator.modules.match.wizard.view.mvi

import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorTenantFilter
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorTenantItem

data class TenantSelectorViewState(
    val items: List<MatchWizardConfiguratorTenantItem>,
    val filters: List<MatchWizardConfiguratorTenantFilter>,
    val loading: Boolean,
    val locationEnabled: Boolean,
    val locationName: String?,
    val distanceValues: List<String>,
    val selectedDistance: Int?
)
