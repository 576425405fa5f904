/*
 * Remote-config values for priority alerts: the feature switch, the free-alert limit and whether
 * premium is required.
 */
package com.gardator.modules.notification.remoteConfig

interface INotificationRemoteConfigProvider {
    val isPriorityAlertsEnabled: Boolean

    val maxFreeAlertsCount: Int

    val isPremiumRequired: Boolean
}
