/*
 * Three-case state for the organizer section; only initialized carries a MatchDetailOrganizerItem,
 * while notShown and notInitialized are payload-free singletons.
 */
package com.gardator.modules.match.view.detail.viewState

import com.gardator.mozart.architecture.mvi.ViewState

sealed class MatchDetailOrganizerStatus: ViewState {
    object notShown: MatchDetailOrganizerStatus()
    data class initialized(val item: MatchDetailOrganizerItem): MatchDetailOrganizerStatus()
    object notInitialized: MatchDetailOrganizerStatus()
}
