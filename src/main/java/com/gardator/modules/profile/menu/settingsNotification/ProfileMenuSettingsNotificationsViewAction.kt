/*
 * Defines every action the notification settings screen can send, as one closed set. Each member
 * also implements exactly one handler-specific interface (presentation, metrics or navigation),
 * and that interface routes the action to a single handler. The toggle actions exist twice: once
 * for presentation and once, with an on prefix, for metrics, each carrying the same Boolean
 * payload.
 */
package com.gardator.modules.profile.menu.settingsNotification

import com.gardator.mozart.architecture.mvi.ViewAction

/**
 * Actions of the notification settings screen. Each one is a presentation, metrics or navigation
 * action, and only the matching handler reacts to it.
 */
sealed interface ProfileMenuSettingsNotificationsViewAction : ViewAction {
    /**
     * Data objects have a single instance and compare equal to themselves, so loadData carries no
     * payload.
     */
    data object loadData : ProfileMenuSettingsNotificationsViewAction, ProfileSettingsNotificationsPresentationViewAction
    /**
     * enabled is the new switch position; because this is a data class, two actions with the same
     * value are equal.
     */
    data class followUpNotifications(val enabled: Boolean) : ProfileMenuSettingsNotificationsViewAction, ProfileSettingsNotificationsPresentationViewAction
    data class likeNotifications(val enabled: Boolean) : ProfileMenuSettingsNotificationsViewAction, ProfileSettingsNotificationsPresentationViewAction
    data class commentNotifications(val enabled: Boolean) : ProfileMenuSettingsNotificationsViewAction, ProfileSettingsNotificationsPresentationViewAction
    data class tagNotifications(val enabled: Boolean) : ProfileMenuSettingsNotificationsViewAction, ProfileSettingsNotificationsPresentationViewAction
    data class getActivityNotifications(val enabled: Boolean) : ProfileMenuSettingsNotificationsViewAction, ProfileSettingsNotificationsPresentationViewAction
    data class commercialCommunications(val enabled: Boolean) : ProfileMenuSettingsNotificationsViewAction, ProfileSettingsNotificationsPresentationViewAction
    /**
     * Carries the item id along with its new active flag, so one action type serves any number of
     * linked items.
     */
    data class toggleLinkedTenantPermission(val itemId: String, val active: Boolean) : ProfileMenuSettingsNotificationsViewAction, ProfileSettingsNotificationsPresentationViewAction

    /**
     * The metrics counterparts mirror the presentation toggles with the same enabled value but go
     * to the metrics handler instead.
     */
    data class onFollowUpNotifications(val enabled: Boolean) : ProfileMenuSettingsNotificationsViewAction, ProfileSettingsNotificationsMetricsViewAction
    data class onLikeNotifications(val enabled: Boolean) : ProfileMenuSettingsNotificationsViewAction, ProfileSettingsNotificationsMetricsViewAction
    data class onCommentNotifications(val enabled: Boolean) : ProfileMenuSettingsNotificationsViewAction, ProfileSettingsNotificationsMetricsViewAction
    data class onTagNotifications(val enabled: Boolean) : ProfileMenuSettingsNotificationsViewAction, ProfileSettingsNotificationsMetricsViewAction
    data class onGetActivityNotifications(val enabled: Boolean) : ProfileMenuSettingsNotificationsViewAction, ProfileSettingsNotificationsMetricsViewAction
    data class onCommercialCommunications(val enabled: Boolean) : ProfileMenuSettingsNotificationsViewAction, ProfileSettingsNotificationsMetricsViewAction
    /**
     * clickedPriorityAlert only reaches the metrics handler; the navigation itself is the separate
     * openPriorityAlert below.
     */
    data object clickedPriorityAlert : ProfileMenuSettingsNotificationsViewAction, ProfileSettingsNotificationsMetricsViewAction

    data object openPriorityAlert : ProfileMenuSettingsNotificationsViewAction, ProfileSettingsNotificationsNavigationViewAction
}
