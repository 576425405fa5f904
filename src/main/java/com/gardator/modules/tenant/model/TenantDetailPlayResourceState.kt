/*
 * Tells whether a time group's resources are still loading or loaded with their state.
 */
package com.gardator.modules.tenant.model

sealed class TenantDetailPlayResourceState {

    data class loaded(val state: TenantDetailPlayLoadedResourcesState) : TenantDetailPlayResourceState()

    object loading : TenantDetailPlayResourceState()
}
