/*
 * Contract through which a view receives the filter, the matches state and the weather state as
 * three separate updates, each replaceable on its own.
 */
package com.gardator.modules.tenant.view

import com.gardator.modules.tenant.model.TenantDetailFilter
import com.gardator.modules.tenant.model.TenantDetailMatchesState
import com.gardator.modules.tenant.model.TenantDetailWeatherState
import com.synedor.core.IView

interface ITenantDetailMatchesView : IView {

    fun setFilters(filters: TenantDetailFilter)

    fun setState(state: TenantDetailMatchesState)

    fun setWeatherState(state: TenantDetailWeatherState)
}
