/*
 * Three intents of the premium prompt dialog, each a singleton object with no payload.
 */
package com.gardator.modules.notification.model

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class NotificationPremiumPromptDialogViewAction : ViewAction {
    object Cancel : NotificationPremiumPromptDialogViewAction()
    object GoPremium : NotificationPremiumPromptDialogViewAction()
    object ContinueAsFree : NotificationPremiumPromptDialogViewAction()
}
