/*
 * View contract through which the presenter pushes dismissal or save-button state.
 */
package com.gardator.modules.tenant.view

import com.gardator.modules.tenant.model.TenantAvailabilityNotificationState
import com.synedor.core.IView

interface ITenantAvailabilityNotificationView: IView {
    fun renderState(state: TenantAvailabilityNotificationState)
}
