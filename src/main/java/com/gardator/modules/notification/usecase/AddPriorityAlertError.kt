/*
 * Failures that the add-alert flow can reject with. Each case is a singleton Exception whose
 * overridden message holds its text, so callers can match by identity or read the message.
 */
package com.gardator.modules.notification.usecase

sealed class AddPriorityAlertError(override val message: String) : Exception() {
    object userIdCanNotBeNull : AddPriorityAlertError("User Id can not Be null")
    object sportIdCanNotBeNull : AddPriorityAlertError("Sport Id can not Be null")
    object tenantsCanNotBeNullOrEmpty : AddPriorityAlertError("Tenants can not Be null")
    object dateTimeRangeCanNotBeNullOrEmpty : AddPriorityAlertError("Date Time Range can not Be null")
    object operationCancelled : AddPriorityAlertError("Operation Cancelled")
}
