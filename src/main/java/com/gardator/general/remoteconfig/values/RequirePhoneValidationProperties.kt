package com.gardator.general.remoteconfig.values

import com.gardator.general.remoteconfig.RemoteConfigProperty

/**
 * A collection of properties to be used with Remote Config
 */
object RequirePhoneValidationProperties {

    /**
     * Check if following requires phone validation
     */
    val followRequiresPhoneValidation: RemoteConfigProperty =
        RemoteConfigProperty(
            key = "follow_requires_phone_validation",
            value = true
        )
            .register()
}
