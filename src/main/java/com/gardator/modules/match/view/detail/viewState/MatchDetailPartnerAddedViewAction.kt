package com.gardator.modules.match.view.detail.viewState

import com.gardator.mozart.architecture.mvi.ViewAction

/**
 * The single action carries no payload, so loading takes no parameters.
 */
enum class MatchDetailPartnerAddedViewAction : ViewAction {
    loadData
}
