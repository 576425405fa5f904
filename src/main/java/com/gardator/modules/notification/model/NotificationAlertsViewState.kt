/*
 * Models the alerts screen's three states, where only Loaded carries data.
 */
package com.gardator.modules.notification.model

import com.gardator.mozart.architecture.mvi.ViewState

/** MVI state of the notification alerts screen. */
sealed class NotificationAlertsViewState : ViewState {
    object Initial : NotificationAlertsViewState()
    object Loading : NotificationAlertsViewState()
    /**
     * withoutAlert recomputes isCreateAlertEnabled from the remaining items, while replaceAlert
     * leaves it unchanged.
     */
    data class Loaded(
        val items: List<NotificationAlertDetail>,
        val isPremium: Boolean,
        val isCreateAlertEnabled: Boolean,
    ) : NotificationAlertsViewState()
}
