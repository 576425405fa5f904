/*
 * Holds the matches section's view state: loading until an item exists, then loaded wrapping
 * ProfileStatsGlobalMatchesItem.
 */
package com.gardator.modules.profile.stats.model

import com.gardator.mozart.architecture.mvi.ViewState

sealed class ProfileStatsGlobalMatchesState : ViewState {
    data class loaded(val item: ProfileStatsGlobalMatchesItem) : ProfileStatsGlobalMatchesState()
    object loading : ProfileStatsGlobalMatchesState()
}
