/*
 * View contract that receives the tenant detail home state to render.
 */
package com.gardator.modules.tenant.view

import com.gardator.modules.tenant.model.TenantDetailHomeState
import com.synedor.core.IView

interface ITenantDetailHomeView: IView {
    fun renderState(state: TenantDetailHomeState)
}
