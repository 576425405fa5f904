package com.gardator.general.remoteconfig.providers

import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.getLocationAbTest
import com.gardator.general.remoteconfig.values.isLocationEnabled
import com.gardator.modules.location.remoteConfig.ILocationRemoteConfigurationProvider

/**
 * Location module adapter with no state. The flag and the A/B test are read separately on every
 * call.
 */
class LocationRemoteConfigurationProvider(private val remoteConfiguration: IRemoteConfiguration):
    ILocationRemoteConfigurationProvider {

    override fun isEnabled(): Boolean =
        isLocationEnabled(remoteConfiguration)

    override fun getAbTest(): ABTest =
        getLocationAbTest(remoteConfiguration)
}
