/*
 * Exposes the home module's remote settings: an enabled flag and an ABC test.
 */
package com.gardator.modules.home.remoteConfig

import com.gardator.foundation.remoteconfig.ABCTest

interface IHomeRemoteConfigurationProvider {
    val isEnabled: Boolean
    val abcTest: ABCTest
}
