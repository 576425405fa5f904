package com.gardator.general.remoteconfig.providers

import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.onboardingSportsEnabled
import com.gardator.general.remoteconfig.values.readProfileTest
import com.gardator.modules.profile.remoteConfig.IProfileRemoteConfigurationProvider

class ProfileRemoteConfigurationProvider(private val remoteConfiguration: IRemoteConfiguration): IProfileRemoteConfigurationProvider {
    /**
     * Reads the same test as OnboardingRemoteConfigurationProvider.getAbTest.
     */
    override fun getABTest(): ABTest {
        return readProfileTest(remoteConfiguration)
    }

    /**
     * Reads the same source as OnboardingRemoteConfigurationProvider.getConfigName.
     */
    override fun getConfigKey(): String {
        return  onboardingSportsEnabled(remoteConfiguration)
    }
}
