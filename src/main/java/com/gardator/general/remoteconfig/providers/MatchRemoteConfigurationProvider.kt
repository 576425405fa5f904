package com.gardator.general.remoteconfig.providers

import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.getDisallowChatSupportInCommunityMatch
import com.gardator.general.remoteconfig.values.getExperimentTopMatchesForYou
import com.gardator.general.remoteconfig.values.getLowerLevelLimitFlexibleMatches
import com.gardator.general.remoteconfig.values.getMatchWizardMaxDays
import com.gardator.general.remoteconfig.values.getMatchWizardMaxTenants
import com.gardator.general.remoteconfig.values.getMatchWizardPreloadDays
import com.gardator.general.remoteconfig.values.getP2pEvaluationEnabledTypes
import com.gardator.general.remoteconfig.values.getShareMatchResultInstagramExperiment
import com.gardator.general.remoteconfig.values.getUpperLevelLimitFlexibleMatches
import com.gardator.general.remoteconfig.values.isMatchCompetitiveLevelEnabled
import com.gardator.general.remoteconfig.values.isMatchWizardShowProposals
import com.gardator.general.remoteconfig.values.isRescheduleLeagueMatchEnabled
import com.gardator.general.remoteconfig.values.isResultWhileInProgressMatchEnabled
import com.gardator.general.remoteconfig.values.isShowCreateMatchButton
import com.gardator.general.remoteconfig.values.isShowUnavailableClubsWizard
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider

/**
 * Maps each match setting onto one shared configuration value. Several of these values also back
 * other providers, so changing one source changes all of its readers.
 */
class MatchRemoteConfigurationProvider(private val remoteConfiguration: IRemoteConfiguration): IMatchRemoteConfigurationProvider {

    /**
     * Reads the same flag as HomeRemoteConfigurationProvider.isEnabled, so the two always switch
     * together.
     */
    override fun isMatchSearchEnabled(): Boolean =
        isRescheduleLeagueMatchEnabled(remoteConfiguration)

    /**
     * Reads the same experiment as HomeRemoteConfigurationProvider.getAbcTest.
     */
    override fun getAbcTest(): ABCTest =
        getExperimentTopMatchesForYou(remoteConfiguration)

    override fun isAutoShowEnabled(): Boolean =
        isResultWhileInProgressMatchEnabled(remoteConfiguration)

    override fun getAbTest(): ABTest =
        getShareMatchResultInstagramExperiment(remoteConfiguration)



    /**
     * The Double is returned unchanged. This class does not order it against getMaxDistance.
     */
    override fun getMinConfidence(): Double =
        getLowerLevelLimitFlexibleMatches(remoteConfiguration)

    override fun isRegistrationOpen(): Boolean =
        isMatchWizardShowProposals(remoteConfiguration)

    override fun isGenderRequired(): Boolean =
        isShowUnavailableClubsWizard(remoteConfiguration)

    override fun isLevelRequired(): Boolean =
        getDisallowChatSupportInCommunityMatch(remoteConfiguration)

    override fun getMaxDistance(): Double =
        getUpperLevelLimitFlexibleMatches(remoteConfiguration)

    /**
     * Min and max players come from two separate values, and nothing here keeps the minimum at or
     * below the maximum.
     */
    override fun getMinPlayers(): Int =
        getMatchWizardPreloadDays(remoteConfiguration)

    override fun getMaxPlayers(): Int =
        getMatchWizardMaxDays(remoteConfiguration)

    override fun isInviteEnabled(): Boolean =
        isShowCreateMatchButton(remoteConfiguration)

    override fun getResultsTimeout(): Int =
        getMatchWizardMaxTenants(remoteConfiguration)

    /**
     * The String comes back exactly as stored, with no fallback applied in this class.
     */
    override fun getDefaultSportName(): String =
        getP2pEvaluationEnabledTypes(remoteConfiguration)

    override fun isTooltipEnabled(): Boolean =
        isMatchCompetitiveLevelEnabled(remoteConfiguration)

}
