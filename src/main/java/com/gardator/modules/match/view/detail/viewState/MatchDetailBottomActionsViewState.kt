/*
 * Models the bottom action bar as either not shown or shown with a visibility flag per button, and
 * hasVisibleButtons reduces that state to a single yes or no.
 */
package com.gardator.modules.match.view.detail.viewState

import com.gardator.mozart.architecture.mvi.ViewState

/**
 * View state for the buttons of the match detail bottom actions
 */
sealed class MatchDetailBottomActionsViewState : ViewState {
    object notShown : MatchDetailBottomActionsViewState()

    /**
     * Every flag defaults to false, so shown() with no arguments still has no visible button.
     */
    data class shown(
        val acceptOrRejectVisible: Boolean = false,

        val joinButtonVisible: Boolean = false,
        val joinButtonEnabled: Boolean = false,
        val joinButtonText: String = "",

        val addResultsVisible: Boolean = false,
        val reviewResultsVisible: Boolean = false,

        val cancelRequestVisible: Boolean = false,
        val postButtonVisible: Boolean = false
    ) : MatchDetailBottomActionsViewState()
}

/**
 * joinButtonEnabled and joinButtonText are not checked, so shown(joinButtonEnabled = true) returns
 * false.
 */
fun MatchDetailBottomActionsViewState.hasVisibleButtons(): Boolean {

    return when (this) {
        MatchDetailBottomActionsViewState.notShown -> false
        is MatchDetailBottomActionsViewState.shown -> {
            this.acceptOrRejectVisible ||
                    this.joinButtonVisible ||
                    this.addResultsVisible ||
                    this.reviewResultsVisible ||
                    this.cancelRequestVisible ||
                    this.postButtonVisible
        }
    }
}
