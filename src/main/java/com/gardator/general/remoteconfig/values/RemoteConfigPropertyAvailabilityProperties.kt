/*
 * Holds one private remote-config flag, defaulting to true and passed through register() when this
 * object initializes.
 */
package com.gardator.general.remoteconfig.values

import com.gardator.general.remoteconfig.RemoteConfigProperty

object RemoteConfigPropertyAvailabilityProperties {

    ///
    /// Priority alerts
    ///

    private val notificationPriorityAlertsAvailable =
        RemoteConfigProperty("notification_priority_alerts_available", true).register()
}
