/*
 * Contract through which a view receives reservations state, along with the same filter and
 * weather updates that the matches view takes.
 */
package com.gardator.modules.tenant.view

import com.gardator.modules.tenant.model.TenantDetailAvailabilityNotificationState
import com.gardator.modules.tenant.model.TenantDetailFilter
import com.gardator.modules.tenant.model.TenantDetailReservationsState
import com.gardator.modules.tenant.model.TenantDetailWeatherState
import com.synedor.core.IView

interface ITenantDetailReservationsView : IView {

    /**
     * The only setter here with no counterpart in ITenantDetailMatchesView.
     */
    fun setAvailabilityNotificationState(state: TenantDetailAvailabilityNotificationState)

    fun setFilters(filters: TenantDetailFilter)

    fun setState(state: TenantDetailReservationsState)

    fun setWeatherState(state: TenantDetailWeatherState)
}
