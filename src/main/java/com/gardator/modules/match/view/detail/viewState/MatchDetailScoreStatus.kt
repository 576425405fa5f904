package com.gardator.modules.match.view.detail.viewState

import com.gardator.mozart.architecture.mvi.ViewState

/**
 * Data objects print their own name in toString; only initialized holds scores.
 */
sealed class MatchDetailScoreStatus : ViewState {
    data object notShown : MatchDetailScoreStatus()
    data object notInitialized : MatchDetailScoreStatus()
    data class initialized(val item: MatchDetailScoreViewState) : MatchDetailScoreStatus()
}
