/*
 * View state for the matches-by-time panel: either the loading object or loaded, which wraps one
 * display item.
 */
package com.gardator.modules.profile.stats.model

import com.gardator.mozart.architecture.mvi.ViewState

sealed class ProfileStatsMatchesByTimeState: ViewState {
    object loading: ProfileStatsMatchesByTimeState()

    data class loaded(
        val item: ProfileStatsMatchesByTimeItem
    ): ProfileStatsMatchesByTimeState()
}
