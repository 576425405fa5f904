/*
 * Results that the profile stats flow emits: a time-frame change, and the outcomes of three loads
 * for partners, the tightest match and the player's stats. Each load has its own sealed family, so
 * a `when` over one family can be exhaustive.
 */
package com.gardator.modules.profile.stats.model

import com.dalsatia.model.level.Level
import com.dalsatia.model.match.Match
import com.dalsatia.model.people.User
import com.dalsatia.model.player.PlayerStats
import com.dalsatia.model.player.PlayersAverageStats
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ProfileStatsResult : ActionResult {
    data class changeTimeFrame(val timeFrame: ProfileStatsTimeFrameSelector) : ProfileStatsResult()

    sealed class LoadPartnersInfoResult: ProfileStatsResult() {
        data class ended(val users: List<User>, val levels: List<Level>): LoadPartnersInfoResult()
        data class error(val message: String?): LoadPartnersInfoResult()
    }

    sealed class LoadTightestMatchResult: ProfileStatsResult() {
        data class ended(val tightestMatch: Match, val tightestMatchUsers: List<User>): LoadTightestMatchResult()
        data class error(val message: String?): LoadTightestMatchResult()
    }

    sealed class LoadStatsResult: ProfileStatsResult() {
        /**
         * Only the stats load reports a started step; the partners and tightest-match loads report
         * just ended or error.
         */
        object started: LoadStatsResult()
        data class ended(
            val playerStats: PlayerStats,
            val topPerformersStats: PlayersAverageStats?
        ): LoadStatsResult()

        data class error(val message: String?): LoadStatsResult()
    }
}
