package com.gardator.modules.match.view.detail.viewState

import com.gardator.mozart.architecture.mvi.ViewState

/**
 * The type allows initialized with an empty requests list.
 */
sealed class MatchDetailSpotRequestsStatus : ViewState {
    object notShown : MatchDetailSpotRequestsStatus()
    object notInitialized : MatchDetailSpotRequestsStatus()
    data class initialized(val item: MatchDetailSpotRequestItem) : MatchDetailSpotRequestsStatus()
}
