/*
 * Serves the match module's flags, limits and experiments as getters that pass a property from
 * RemoteConfigPropertyMatchProperties to the generic value() reader. Nothing is cached, so each
 * read reflects the configuration at that moment. The declared type of each override fixes the
 * type value() returns, and enabledProductTypes is the one value derived from another getter.
 */
package com.gardator.general.remoteconfig.providers

import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.value
import com.gardator.general.remoteconfig.values.RemoteConfigPropertyMatchProperties
import com.gardator.general.remoteconfig.values.experimentTopMatchesForYou
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider

class MatchRemoteConfigurationProvider(private val remoteConfiguration: IRemoteConfiguration): IMatchRemoteConfigurationProvider {

    /**
     * Short alias so each getter can name a property without repeating the object name.
     */
    private val properties = RemoteConfigPropertyMatchProperties

    /**
     * Reads rescheduleLeagueMatch, which HomeRemoteConfigurationProvider also exposes as
     * isEnabled.
     */
    override val isMatchSearchEnabled: Boolean
        get() = remoteConfiguration.value(properties.rescheduleLeagueMatch)

    /**
     * Shares the experimentTopMatchesForYou extension with the home provider, so both see the same
     * variant.
     */
    override val abcTest: ABCTest
        get() = remoteConfiguration.experimentTopMatchesForYou

    override val isAutoShowEnabled: Boolean
        get() = remoteConfiguration.value(properties.resultWhileInProgressMatchEnabled)

    override val abTest: ABTest
        get() = remoteConfiguration.value(properties.experimentShareMatchResultInstagram)

    /**
     * The Double is returned unchanged. This class does not order it against maxDistance.
     */
    override val minConfidence: Double
        get() = remoteConfiguration.value(properties.matchWizardLowerLevelLimitForSearch)

    override val isRegistrationOpen: Boolean
        get() = remoteConfiguration.value(properties.matchWizardShowProposals)

    override val isGenderRequired: Boolean
        get() = remoteConfiguration.value(properties.matchWizardUnavailableClubsToggle)

    override val isLevelRequired: Boolean
        get() = remoteConfiguration.value(properties.disallowChatSupportInCommunityMatch)

    override val maxDistance: Double
        get() = remoteConfiguration.value(properties.matchWizardUpperLevelLimitForSearch)

    /**
     * minPlayers and maxPlayers are read independently, and this class does not check that one is
     * at most the other.
     */
    override val minPlayers: Int
        get() = remoteConfiguration.value(properties.matchWizardPreloadDays)

    override val maxPlayers: Int
        get() = remoteConfiguration.value(properties.matchWizardMaxDays)

    override val isInviteEnabled: Boolean
        get() = remoteConfiguration.value(properties.matchWizardShowCreateButton)

    override val resultsTimeout: Int
        get() = remoteConfiguration.value(properties.matchWizardMaxTenants)

    /**
     * Raw comma string that enabledProductTypes parses: entries are trimmed and blanks dropped, so
     * "a, ,b " gives [a, b] and an empty string gives an empty list.
     */
    override val defaultSportName: String
        get() = remoteConfiguration.value(properties.p2pEvaluationEnabledTypes)

    /**
     * The comma list of match types whose players rate each other after the match.
     */
    override val enabledProductTypes: List<String>
        get() = defaultSportName.split(",").map { it.trim() }.filter { it.isNotEmpty() }

    override val isTooltipEnabled: Boolean
        get() = remoteConfiguration.value(properties.competitiveMatchLevelEnabled)

}
