package com.gardator.general.remoteconfig.providers

import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.getExperimentTopMatchesForYou
import com.gardator.general.remoteconfig.values.isRescheduleLeagueMatchEnabled
import com.gardator.modules.home.remoteConfig.IHomeRemoteConfigurationProvider

/**
 * Home module view of the shared remote configuration, with no state of its own.
 */
class HomeRemoteConfigurationProvider(private val remoteConfig: IRemoteConfiguration): IHomeRemoteConfigurationProvider {

    override fun isEnabled(): Boolean = isRescheduleLeagueMatchEnabled(remoteConfig)

    /**
     * Reads the same experiment as MatchRemoteConfigurationProvider.getAbcTest, so both modules
     * follow one experiment.
     */
    override fun getAbcTest(): ABCTest = getExperimentTopMatchesForYou(remoteConfig)
}
