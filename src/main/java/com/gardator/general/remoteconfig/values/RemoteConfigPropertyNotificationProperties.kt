package com.gardator.general.remoteconfig.values

import com.gardator.general.remoteconfig.RemoteConfigProperty

/**
 * Both configurations start as "{}", an empty JSON object. Unlike an empty string, that is valid
 * JSON.
 */
object RemoteConfigPropertyNotificationProperties {

    ///
    /// Priority alerts
    ///

    /**
     * Priority alert general configuration as JSON string
     */
    val priorityAlertGeneralConfiguration =
        RemoteConfigProperty("priority_alert_general_configuration", "{}").register()

    /**
     * Priority alert entrypoint configuration as JSON string
     */
    val priorityAlertEntrypointConfiguration =
        RemoteConfigProperty("priority_alert_entrypoint_configuration", "{}").register()
}
