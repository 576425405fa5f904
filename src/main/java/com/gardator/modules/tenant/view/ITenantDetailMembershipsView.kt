/*
 * View contract that receives the tenant detail memberships state to render.
 */
package com.gardator.modules.tenant.view

import com.synedor.core.IView

interface ITenantDetailMembershipsView: IView {
    fun renderState(state: TenantDetailMembershipsState)
}
