/*
 * View contract that receives the tenant detail activities state to render.
 */
package com.gardator.modules.tenant.view

import com.gardator.modules.tenant.model.TenantDetailActivitiesState
import com.synedor.core.IView

interface ITenantDetailActivitiesView: IView {
    fun renderState(state: TenantDetailActivitiesState)
}
