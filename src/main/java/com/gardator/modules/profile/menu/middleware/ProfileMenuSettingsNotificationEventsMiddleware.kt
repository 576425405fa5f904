/*
 * Records analytics for the notification settings screen: each metrics action is turned into one
 * ProfileEvent posted through the app event manager. Toggle actions go through
 * logNotificationChange with a readable label and their enabled flag, while a tap on the priority
 * alert posts a dedicated event with no arguments.
 */
package com.gardator.modules.profile.menu.middleware

import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.modules.profile.menu.settingsNotification.ProfileMenuSettingsNotificationsActionResult
import com.gardator.modules.profile.menu.settingsNotification.ProfileMenuSettingsNotificationsViewAction
import com.gardator.modules.profile.menu.settingsNotification.ProfileMenuSettingsNotificationsViewState
import com.gardator.modules.profile.menu.settingsNotification.ProfileSettingsNotificationsMetricsViewAction
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

/**
 * Manages the logging of events
 */
class ProfileMenuSettingsNotificationEventsMiddleware(
        private val appEventManager: IAppEventManager,
) : MVIMiddleware<ProfileMenuSettingsNotificationsViewState, ProfileMenuSettingsNotificationsViewAction, ProfileMenuSettingsNotificationsActionResult>() {

    /**
     * Wraps a label and the new toggle state into notificationsChangeStatus; for example,
     * onLikeNotifications with enabled true posts it with Like notifications and true.
     */
    private fun logNotificationChange(name: String, toggle: Boolean) {
        appEventManager.post(ProfileEvent.notificationsChangeStatus(name, toggle))
    }

    override fun onAction(action: ProfileMenuSettingsNotificationsViewAction, presenter: MVIPresenter<ProfileMenuSettingsNotificationsViewState, ProfileMenuSettingsNotificationsViewAction, ProfileMenuSettingsNotificationsActionResult>) {
        super.onAction(action, presenter)
        // Only metrics actions are tracked; any other action returns before the when.
        val metricViewAction = action as? ProfileSettingsNotificationsMetricsViewAction ?: return

        // As an expression, this when must be exhaustive over the metrics actions: the six toggles
        // are matched by type so their enabled flag can be read, and clickedPriorityAlert is
        // matched by equality because it carries no flag.
        return when (metricViewAction) {
            is ProfileMenuSettingsNotificationsViewAction.onFollowUpNotifications -> logNotificationChange("Follow-up notifications", metricViewAction.enabled)
            is ProfileMenuSettingsNotificationsViewAction.onLikeNotifications -> logNotificationChange("Like notifications", metricViewAction.enabled)
            is ProfileMenuSettingsNotificationsViewAction.onCommentNotifications -> logNotificationChange("Comment notifications", metricViewAction.enabled)
            is ProfileMenuSettingsNotificationsViewAction.onTagNotifications -> logNotificationChange("Tag notifications", metricViewAction.enabled)
            is ProfileMenuSettingsNotificationsViewAction.onGetActivityNotifications -> logNotificationChange("See my connections activity", metricViewAction.enabled)
            is ProfileMenuSettingsNotificationsViewAction.onCommercialCommunications -> logNotificationChange("Promotions via push or mail", metricViewAction.enabled)
            // The priority alert is logged as a click, not a status change, so it bypasses
            // logNotificationChange.
            ProfileMenuSettingsNotificationsViewAction.clickedPriorityAlert -> appEventManager.post(ProfileEvent.notificationsPriorityAlerts)
        }
    }

}
