/*
 * Reports whether the location feature is enabled and supplies its A/B test.
 */
package com.gardator.modules.location.remoteConfig

import com.gardator.foundation.remoteconfig.ABTest

interface ILocationRemoteConfigurationProvider {
    fun isEnabled(): Boolean
    fun getAbTest(): ABTest
}
