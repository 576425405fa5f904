/*
 * View contract for the play section: it renders state, applies a nullable TenantDetailFilter and
 * can show a no-results display.
 */
package com.gardator.modules.tenant.view

import com.gardator.modules.tenant.model.TenantDetailFilter
import com.gardator.modules.tenant.model.TenantDetailPlayState
import com.synedor.core.IView

interface ITenantDetailPlayView: IView {
    fun applyFilters(tenantDetailFilter: TenantDetailFilter?)
    fun renderState(state: TenantDetailPlayState)
    fun showNoResults()
}
