/*
 * Dialog state with one flag, false by default, for whether the paywall shows.
 */
package com.gardator.modules.notification.model

import com.gardator.mozart.architecture.mvi.ViewState

data class NotificationPremiumPromptDialogViewState(
    val isPaywallVisible: Boolean = false
) : ViewState
