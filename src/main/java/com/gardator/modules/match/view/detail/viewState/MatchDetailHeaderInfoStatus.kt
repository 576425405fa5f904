/*
 * Header view state: notInitialized carries no data, while initialized wraps the header item to
 * show.
 */
package com.gardator.modules.match.view.detail.viewState

import com.gardator.mozart.architecture.mvi.ViewState

sealed class MatchDetailHeaderInfoStatus : ViewState {
    data object notInitialized : MatchDetailHeaderInfoStatus()
    data class initialized(val item: MatchDetailHeaderInfoItem) : MatchDetailHeaderInfoStatus()
}
