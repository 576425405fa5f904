/*
 * Models the states of the match statistics section; loaded is the only one carrying data, as a
 * single ProfileMatchesStatsStateItem, while the rest are singleton objects.
 */
package com.gardator.modules.profile.profile.model.matchesStats

import com.gardator.mozart.architecture.mvi.ViewState

sealed class ProfileMatchesStatsState: ViewState {
    object loading : ProfileMatchesStatsState()
    object empty : ProfileMatchesStatsState()

    data class loaded(
        val item: ProfileMatchesStatsStateItem,
    ) : ProfileMatchesStatsState()

    object error : ProfileMatchesStatsState()
    object hidden : ProfileMatchesStatsState()
}
