/*
 * View contract that receives the subscribed memberships state to render.
 */
package com.gardator.modules.tenant.view

import com.synedor.core.IView

interface ITenantSubscribedMembershipsView: IView {
    fun renderState(state: TenantSubscribedMembershipsState)
}
