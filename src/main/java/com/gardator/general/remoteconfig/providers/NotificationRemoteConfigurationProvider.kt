package com.gardator.general.remoteconfig.providers

import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.getNotificationMaximumFreePriorityAlertsCount
import com.gardator.general.remoteconfig.values.isNotificationAllowOneDayDuration
import com.gardator.general.remoteconfig.values.isNotificationShowExpirationDateInAlerts
import com.gardator.modules.notification.remoteConfig.INotificationRemoteConfigProvider

/**
 * Notification module adapter. All three settings are read again on every call.
 */
class NotificationRemoteConfigurationProvider(private val remoteConfiguration: IRemoteConfiguration):
    INotificationRemoteConfigProvider {

    override fun isPriorityAlertsEnabled(): Boolean =
        isNotificationAllowOneDayDuration(remoteConfiguration)

    /**
     * The same count also backs TenantRemoteConfigurationProvider.getCacheDuration, so editing the
     * value changes both.
     */
    override fun getMaxFreeAlertsCount(): Int =
        getNotificationMaximumFreePriorityAlertsCount(remoteConfiguration)

    override fun isPremiumRequired(): Boolean =
        isNotificationShowExpirationDateInAlerts(remoteConfiguration)

}
