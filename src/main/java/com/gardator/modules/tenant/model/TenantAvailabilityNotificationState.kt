/*
 * Sealed states for a notification view: enable or disable its button, or dismiss it.
 */
package com.gardator.modules.tenant.model

sealed class TenantAvailabilityNotificationState {
    data class enableButton(val enable: Boolean) : TenantAvailabilityNotificationState()
    object dismissView : TenantAvailabilityNotificationState()
}
