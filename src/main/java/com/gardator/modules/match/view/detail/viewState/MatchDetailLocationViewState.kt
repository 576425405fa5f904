/*
 * Models the location section's state as one of three cases, where only initialized carries a
 * MatchDetailLocationItem; being sealed, `when` over it stays exhaustive.
 */
package com.gardator.modules.match.view.detail.viewState

import com.gardator.mozart.architecture.mvi.ViewState

sealed class MatchDetailLocationViewState: ViewState {
    /**
     * notShown and notInitialized are singleton objects, so comparing against them is an identity
     * check.
     */
    object notShown: MatchDetailLocationViewState()
    data class initialized(val location: MatchDetailLocationItem): MatchDetailLocationViewState()
    object notInitialized: MatchDetailLocationViewState()
    // Location of the initialized state, null for any other state
    val locationItem: MatchDetailLocationItem?
        get() = when(this) {
            is initialized -> this.location
            else -> null
    }
}
