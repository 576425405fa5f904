/*
 * Declares the discovery feature's remote config property.
 */
package com.gardator.general.remoteconfig.values

import com.gardator.general.remoteconfig.RemoteConfigProperty

object RemoteConfigDiscoveryProperties {

    /**
     * register() runs when this object is first accessed.
     */
    val discoveryPlusButtonEnabled = RemoteConfigProperty(
        key = "discovery_plus_button_enabled",
        value = false
    ).register()
}
