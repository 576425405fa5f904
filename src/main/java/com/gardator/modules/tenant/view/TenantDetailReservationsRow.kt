/*
 * Defines a closed set of row kinds for a tenant's reservations view: each subclass wraps the
 * model value one row needs, and the data-free states are singletons. Because the hierarchy is
 * sealed, a when over a row can cover every kind without an else branch.
 */
package com.gardator.modules.tenant.view

import com.gardator.modules.tenant.model.TenantDetailAvailabilityNotificationState
import com.gardator.modules.tenant.model.TenantDetailFilter
import com.gardator.modules.tenant.model.TenantDetailInfo
import com.gardator.modules.tenant.model.TenantDetailOffer
import com.gardator.modules.tenant.model.TenantDetailReservationsResource
import com.gardator.modules.tenant.model.TenantDetailWeatherState

sealed class TenantDetailReservationsRow {
    data class availabilityNotification(
        val notificationState: TenantDetailAvailabilityNotificationState
    ) : TenantDetailReservationsRow()

    data class filter(
        val filter: TenantDetailFilter
    ) : TenantDetailReservationsRow()

    data class title(
        val name: String,
        val isResource: Boolean
    ) : TenantDetailReservationsRow()

    /**
     * Resource and slots hold the same fields, so two rows built from one resource differ only by
     * type, and last takes part in data-class equality.
     */
    data class resource(
        val resource: TenantDetailReservationsResource,
        val last: Boolean
    ) : TenantDetailReservationsRow()

    data class slots(
        val resource: TenantDetailReservationsResource,
        val last: Boolean
    ) : TenantDetailReservationsRow()

    data class offer(
        val offer: TenantDetailOffer
    ) : TenantDetailReservationsRow()

    data class weather(
        val state: TenantDetailWeatherState
    ) : TenantDetailReservationsRow()

    data class tenantInfo(
        val info: TenantDetailInfo
    ) : TenantDetailReservationsRow()

    /**
     * Has no fields, so every use shares one instance.
     */
    object loading : TenantDetailReservationsRow()
    object empty : TenantDetailReservationsRow()
    data class error(val privateTenant: Boolean) : TenantDetailReservationsRow()
    object tenantPrivate : TenantDetailReservationsRow()
}
