package com.gardator.modules.match.view.detail.viewState

import com.gardator.mozart.architecture.mvi.ViewState

/**
 * Of the two states, only loaded holds an item to display.
 */
sealed class MatchDetailPartnerAddedViewState : ViewState {
    object loading : MatchDetailPartnerAddedViewState()
    data class loaded(val item: MatchDetailPartnerAddedItem) : MatchDetailPartnerAddedViewState()
}
