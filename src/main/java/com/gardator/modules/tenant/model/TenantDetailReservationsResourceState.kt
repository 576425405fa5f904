/*
 * Reservation resources are either loading, loaded as date and time groups with an empty-state
 * flag, or in error.
 */
package com.gardator.modules.tenant.model

sealed class TenantDetailReservationsResourceState {

    object loading : TenantDetailReservationsResourceState()

    data class loaded(
        val resourceGroups: List<TenantDetailReservationsGroup>,
        val showEmptyState: Boolean
    ) : TenantDetailReservationsResourceState()

    /**
     * The error case records only whether the tenant is private.
     */
    data class error(val privateTenant: Boolean) : TenantDetailReservationsResourceState()

}
