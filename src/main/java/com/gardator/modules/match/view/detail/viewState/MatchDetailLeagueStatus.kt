/*
 * League section view state: notShown, notInitialized without data, or initialized holding the
 * league item.
 */
package com.gardator.modules.match.view.detail.viewState

import com.gardator.mozart.architecture.mvi.ViewState

sealed class MatchDetailLeagueStatus : ViewState {
    object notShown : MatchDetailLeagueStatus()
    object notInitialized : MatchDetailLeagueStatus()
    data class initialized(val item: MatchDetailLeagueItem) : MatchDetailLeagueStatus()
}
