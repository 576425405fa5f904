/*
 * The level-progress view state is either the loading object or loaded, which carries the level as
 * text and its history list.
 */
package com.gardator.modules.profile.stats.model

import com.gardator.mozart.architecture.mvi.ViewState

sealed class ProfileStatsLevelProgressState : ViewState {
    object loading : ProfileStatsLevelProgressState()
    data class loaded(val level: String, val history: List<ProfileStateLevelProgressHistoryItem>) : ProfileStatsLevelProgressState()
}
