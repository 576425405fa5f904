/*
 * Gives the teams section's view state: not yet initialized, not shown, or initialized with its
 * item.
 */
package com.gardator.modules.match.view.detail.viewState

import com.gardator.mozart.architecture.mvi.ViewState

sealed class MatchDetailTeamsStatus : ViewState {
    object notInitialized : MatchDetailTeamsStatus()
    object notShown : MatchDetailTeamsStatus()
    data class initialized(val item: MatchDetailTeamsItem) : MatchDetailTeamsStatus()
}
