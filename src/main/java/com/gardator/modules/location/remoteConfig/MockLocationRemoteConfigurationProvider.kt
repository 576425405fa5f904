/*
 * Always reports the feature as disabled and returns the default A/B test, with no remote lookup.
 */
package com.gardator.modules.location.remoteConfig

import com.gardator.foundation.remoteconfig.ABTest

class MockLocationRemoteConfigurationProvider : ILocationRemoteConfigurationProvider {
    override fun isEnabled(): Boolean = false

    override fun getAbTest(): ABTest = ABTest.default
}
