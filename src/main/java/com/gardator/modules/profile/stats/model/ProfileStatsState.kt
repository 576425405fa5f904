/*
 * Bundles the state of each profile stats section into one immutable view state, so changing one
 * section means building a copy with that field replaced.
 */
package com.gardator.modules.profile.stats.model

import com.gardator.mozart.architecture.mvi.ViewState

data class ProfileStatsState(
    val errorState: ProfileStatsErrorState,
    val sportSelectorState: ProfileStatsSportSelectorState,
    val globalPlayingTimeState: ProfileStatsGlobalPlayingTimeState,
    val globalMatchesState: ProfileStatsGlobalMatchesState,
    val globalStreaksState: ProfileStatsGlobalStreaksState,
    val globalPartnersState: ProfileStatsGlobalPartnersState,
    val globalTightestMatchState: ProfileStatsGlobalTightestMatchState,
    val timeFrameSelectedState: ProfileStatsTimeFrameSelectorState,
    val levelProgressState: ProfileStatsLevelProgressState,
    val playingTimeByTimeState: ProfileStatsPlayingTimeByTimeState,
    val matchesByTimeState: ProfileStatsMatchesByTimeState,
    val setsByTimeState: ProfileStatsSetsByTimeState,
): ViewState
