/*
 * MVI state with two cases: notInitialized, a singleton with no data, and initialized, carrying a
 * MatchDetailVisibilityItem.
 */
package com.gardator.modules.match.view.detail.viewState

import com.gardator.mozart.architecture.mvi.ViewState

sealed class MatchDetailVisibilityStatus: ViewState {
    object notInitialized : MatchDetailVisibilityStatus()
    data class initialized(val item: MatchDetailVisibilityItem) : MatchDetailVisibilityStatus()
}
