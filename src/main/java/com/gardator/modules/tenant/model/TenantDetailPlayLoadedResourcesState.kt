/*
 * Bundles the loaded resources with the only-available-courts toggle's current value and whether
 * it is enabled.
 */
package com.gardator.modules.tenant.model

data class TenantDetailPlayLoadedResourcesState(
    val resources: kotlin.collections.List<TenantDetailResource>,
    val showOnlyAvailableCourts: Boolean,
    val enabledOnlyCourtsAvailableToggle: Boolean
)
