/*
 * Adapts the general remote configuration to the discovery module's provider interface.
 */
package com.gardator.general.remoteconfig.providers

import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.showDiscoveryPlusButton
import com.gardator.modules.discovery.remoteconfig.IDiscoveryRemoteConfigProvider

class DiscoveryRemoteConfigProvider(
    private val remoteConfig: IRemoteConfiguration,
) : IDiscoveryRemoteConfigProvider {
    /**
     * A getter, so every read consults the configuration again instead of a value captured at
     * construction.
     */
    override val showDiscoveryPlusButton: Boolean
        get() = remoteConfig.showDiscoveryPlusButton
}
