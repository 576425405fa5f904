/*
 * States the rankings section can be in: not initialized, hidden, loading, loaded with rows, or
 * error.
 */
package com.gardator.modules.profile.profile.rankings.model

import com.gardator.mozart.architecture.mvi.ViewState

sealed class RankingsViewState : ViewState {
    object notInitialized : RankingsViewState()
    object hidden : RankingsViewState()
    object loading : RankingsViewState()
    /**
     * empty is held separately from items rather than computed from them.
     */
    data class loaded(
        val isOwnProfile: Boolean,
        val empty: Boolean,
        val items: List<RankingsStateItem>
    ) : RankingsViewState()

    data class error(val errorMessage: String?) : RankingsViewState()
}
