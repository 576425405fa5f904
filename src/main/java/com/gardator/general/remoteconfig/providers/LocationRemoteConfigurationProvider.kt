/*
 * Supplies the location module with a boolean switch and an A/B experiment, each resolved from
 * remote configuration at call time through extension functions.
 */
package com.gardator.general.remoteconfig.providers

import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.optimizeLocationSearchExperiment
import com.gardator.general.remoteconfig.values.includeTimeZone
import com.gardator.modules.location.remoteConfig.ILocationRemoteConfigurationProvider

class LocationRemoteConfigurationProvider(private val remoteConfiguration: IRemoteConfiguration):
    ILocationRemoteConfigurationProvider {

    override fun isEnabled(): Boolean =
        remoteConfiguration.includeTimeZone()

    /**
     * Returns the ABTest produced by optimizeLocationSearchExperiment, on which callers branch by
     * variant.
     */
    override fun getAbTest(): ABTest =
        remoteConfiguration.optimizeLocationSearchExperiment()
}
