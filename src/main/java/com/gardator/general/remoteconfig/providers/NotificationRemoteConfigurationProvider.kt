/*
 * Gives the notification module three remote settings, each read from an extension property on the
 * shared configuration whenever its getter runs.
 */
package com.gardator.general.remoteconfig.providers

import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.notificationMaximumFreePriorityAlertsCount
import com.gardator.general.remoteconfig.values.notificationAllowOneDayDuration
import com.gardator.general.remoteconfig.values.notificationShowExpirationDateInAlerts
import com.gardator.modules.notification.remoteConfig.INotificationRemoteConfigProvider

class NotificationRemoteConfigurationProvider(private val remoteConfiguration: IRemoteConfiguration):
    INotificationRemoteConfigProvider {

    override val isPriorityAlertsEnabled: Boolean get() =
        remoteConfiguration.notificationAllowOneDayDuration

    /**
     * Returned as is with no lower or upper bound applied here, so zero or negative values pass
     * straight through.
     */
    override val maxFreeAlertsCount: Int get() =
        remoteConfiguration.notificationMaximumFreePriorityAlertsCount

    override val isPremiumRequired: Boolean get() =
        remoteConfiguration.notificationShowExpirationDateInAlerts

}
