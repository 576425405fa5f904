/*
 * Feeds the home module two remote values, and each is re-read from the shared configuration on
 * every property access rather than cached.
 */
package com.gardator.general.remoteconfig.providers

import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.experimentTopMatchesForYou
import com.gardator.general.remoteconfig.value
import com.gardator.general.remoteconfig.values.RemoteConfigPropertyMatchProperties
import com.gardator.modules.home.remoteConfig.IHomeRemoteConfigurationProvider

class HomeRemoteConfigurationProvider(private val remoteConfig: IRemoteConfiguration): IHomeRemoteConfigurationProvider {

    /**
     * Reads rescheduleLeagueMatch through the generic value() lookup; the match provider exposes
     * the same property as isMatchSearchEnabled.
     */
    override val isEnabled: Boolean get() = remoteConfig.value(RemoteConfigPropertyMatchProperties.rescheduleLeagueMatch)

    override val abcTest: ABCTest get() = remoteConfig.experimentTopMatchesForYou
}
