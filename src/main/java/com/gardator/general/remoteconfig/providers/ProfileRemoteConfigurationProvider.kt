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
    override val aBTest: ABTest get() {
        return remoteConfiguration.readProfileTest()
    }

    /**
     * Reads the same source as OnboardingRemoteConfigurationProvider.getConfigName.
     */
    override val configKey: String get() {
        return  remoteConfiguration.onboardingSportsEnabled()
    }
}
