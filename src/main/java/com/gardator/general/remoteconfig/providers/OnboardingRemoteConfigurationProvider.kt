/*
 * Collects onboarding's experiments, switches and a paywall configuration string from remote
 * configuration, reading each on access. configLiveData exposes the configuration's change stream
 * alongside these getters.
 */
package com.gardator.general.remoteconfig.providers

import androidx.lifecycle.LiveData
import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.experimentRegistrationMarketingConsent
import com.gardator.general.remoteconfig.values.onboardingInterestsEnabled
import com.gardator.general.remoteconfig.values.onboardingSportsEnabled
import com.gardator.general.remoteconfig.values.readProfileTest
import com.gardator.modules.entrypoint.model.PaywallBannerLocation
import com.gardator.modules.onboarding.remoteConfig.IOnboardingRemoteConfigurationProvider

class OnboardingRemoteConfigurationProvider(private val remoteConfig: IRemoteConfiguration): IOnboardingRemoteConfigurationProvider {
    override val abTest: ABTest get() = remoteConfig.readProfileTest()
    /**
     * Star projection means observers see emitted values typed only as Any?.
     */
    override val configLiveData: LiveData<*> get() = remoteConfig.observeChanges()
    /**
     * Looks up the string stored under the Onboarding paywall location key; a missing value
     * becomes an empty string, so callers never receive null.
     */
    override val configValue: String get() = remoteConfig.getString(PaywallBannerLocation.Onboarding.key) ?: ""
    override val abcTest: ABCTest get() = remoteConfig.experimentRegistrationMarketingConsent()
    override val isOnboardingEnabled: Boolean get() = remoteConfig.onboardingInterestsEnabled()
    override val configName: String get() = remoteConfig.onboardingSportsEnabled()
}
