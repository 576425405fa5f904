/*
 * Two-state visibility for the match detail cancel button.
 */
package com.gardator.modules.match.view.detail.viewState

import com.gardator.mozart.architecture.mvi.ViewState

enum class MatchDetailCancelButtonViewState : ViewState {
    shown,
    notShown
}
