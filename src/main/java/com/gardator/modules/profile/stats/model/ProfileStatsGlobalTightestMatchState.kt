/*
 * The tightest-match view state is the singleton loading object, loaded wrapping one item, or the
 * singleton empty.
 */
package com.gardator.modules.profile.stats.model

import com.gardator.mozart.architecture.mvi.ViewState

sealed class ProfileStatsGlobalTightestMatchState : ViewState {
    object loading: ProfileStatsGlobalTightestMatchState()
    data class loaded(
        val item: ProfileStatsGlobalTightestMatchItem
    ) : ProfileStatsGlobalTightestMatchState()

    /**
     * Holds no item, so a when over this class must handle it apart from loaded.
     */
    object empty: ProfileStatsGlobalTightestMatchState()
}
