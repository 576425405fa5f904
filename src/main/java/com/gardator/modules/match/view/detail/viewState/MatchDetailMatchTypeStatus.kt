/*
 * Three-case state for the match type section; only initialized carries a
 * MatchDetailMatchTypeItem, while notShown and notInitialized are payload-free singletons.
 */
package com.gardator.modules.match.view.detail.viewState

import com.gardator.mozart.architecture.mvi.ViewState

sealed class MatchDetailMatchTypeStatus: ViewState {
    object notShown: MatchDetailMatchTypeStatus()
    data class initialized(val item: MatchDetailMatchTypeItem): MatchDetailMatchTypeStatus()
    object notInitialized: MatchDetailMatchTypeStatus()
}
