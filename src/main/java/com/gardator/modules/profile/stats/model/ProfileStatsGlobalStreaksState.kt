/*
 * The streaks view state is either the singleton loading object or loaded, which wraps one streaks
 * item.
 */
package com.gardator.modules.profile.stats.model

import com.gardator.mozart.architecture.mvi.ViewState

sealed class ProfileStatsGlobalStreaksState : ViewState {
    object loading: ProfileStatsGlobalStreaksState()
    data class loaded(val item: ProfileStatsGlobalStreaksItem) : ProfileStatsGlobalStreaksState()
}
