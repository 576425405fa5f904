/*
 * Defines the one result this flow emits: a received alert, which may be null, paired with a
 * toggle state.
 */
package com.gardator.modules.notification.oneClickPriorityAlert.model

import com.dalsatia.model.notification.PriorityNotificationAlert
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class OneClickCreatePriorityAlertActionResult : ActionResult {
    data class Received(
        val alert: PriorityNotificationAlert?,
        val toggle: Boolean,
    ) : OneClickCreatePriorityAlertActionResult()
}
