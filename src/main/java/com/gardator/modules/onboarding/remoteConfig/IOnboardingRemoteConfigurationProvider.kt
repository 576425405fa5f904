/*
 * Exposes onboarding remote settings: a raw config value and name, an enabled flag, observable
 * config data, and A/B and A/B/C test settings.
 */
package com.gardator.modules.onboarding.remoteConfig

import androidx.lifecycle.LiveData
import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.foundation.remoteconfig.ABTest

interface IOnboardingRemoteConfigurationProvider {
    val configValue: String
    val configName: String

    val isOnboardingEnabled: Boolean

    val configLiveData: LiveData<*>

    val abTest: ABTest

    val abcTest: ABCTest
}
