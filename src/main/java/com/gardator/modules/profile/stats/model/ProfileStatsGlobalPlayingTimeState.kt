/*
 * The playing-time view state is either the singleton loading object or loaded, which wraps one
 * item.
 */
package com.gardator.modules.profile.stats.model

import com.gardator.mozart.architecture.mvi.ViewState

sealed class ProfileStatsGlobalPlayingTimeState : ViewState {
    object loading: ProfileStatsGlobalPlayingTimeState()
    data class loaded(val item: ProfileStatsGlobalPlayingTimeItem) : ProfileStatsGlobalPlayingTimeState()
}
