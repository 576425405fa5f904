/*
 * Defines the closed set of actions the profile stats MVI flow accepts. They are a load request,
 * data-arrival events carrying stats, partner lists and the tightest match, a time-frame change,
 * wrappers forwarding each section's own action type, and three parameterless commands. Because
 * the class is sealed, a when over it can be exhaustive.
 */
package com.gardator.modules.profile.stats.model

import com.dalsatia.model.level.Level
import com.dalsatia.model.match.Match
import com.dalsatia.model.people.User
import com.dalsatia.model.player.PlayerStats
import com.dalsatia.model.player.PlayersAverageStats
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ProfileStatsAction : ViewAction {
    object loadStats : ProfileStatsAction()
    /**
     * The top-performers average may be null, so handlers must cope when it is absent.
     */
    data class statsDataChanged(val playerStats: PlayerStats, val topPerformersStats: PlayersAverageStats?) : ProfileStatsAction()
    data class partnersInfoChanged(val users: List<User>, val levels: List<Level>) : ProfileStatsAction()
    data class tightestMatchChanged(val tightestMatch: Match, val users: List<User>) : ProfileStatsAction()
    data class changeTimeFrameSelected(val timeFrame: ProfileStatsTimeFrameSelector) : ProfileStatsAction()
    /**
     * Each wrapper below nests a section-specific sealed action, so one dispatcher can route it to
     * its section.
     */
    data class sportSelectorAction(val action: ProfileStatsSportSelectorAction) : ProfileStatsAction()
    data class globalMatchesAction(val action: ProfileStatsGlobalMatchesAction) : ProfileStatsAction()
    data class globalTighestMatchAction(val action: ProfileStatsGlobalTightestMatchAction): ProfileStatsAction()
    data class globalStrakesAction(val action: ProfileStatsGlobalStreaksAction): ProfileStatsAction()
    data class globalPartnersAction(val action: ProfileStatsGlobalPartnersAction): ProfileStatsAction()
    data class globalPlayingTimeAction(val action: ProfileStatsGlobalPlayingTimeAction): ProfileStatsAction()
    object helpUpToImprove: ProfileStatsAction()
    object subscribe: ProfileStatsAction()
    object unsubscribe: ProfileStatsAction()
}
