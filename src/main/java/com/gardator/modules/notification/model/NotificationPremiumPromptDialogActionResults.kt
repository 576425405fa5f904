/*
 * Results the premium prompt dialog emits, with Close as the only one.
 */
package com.gardator.modules.notification.model

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class NotificationPremiumPromptDialogActionResults : ActionResult {
    object Close : NotificationPremiumPromptDialogActionResults()
}
