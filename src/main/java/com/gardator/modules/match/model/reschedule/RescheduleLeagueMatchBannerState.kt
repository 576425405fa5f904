/*
 * Banner state for rescheduling a league match: hidden, or shown with a league id and the current
 * request status. Every status object also implements RequestAction, while disabled instead
 * carries a reason.
 */
package com.gardator.modules.match.model.reschedule

import com.gardator.mozart.architecture.mvi.ViewState

sealed class RescheduleLeagueMatchBannerState : ViewState {
    companion object
    object notShown : RescheduleLeagueMatchBannerState()
    data class shown(val action: RequestStatus, val leagueId: String) : RescheduleLeagueMatchBannerState()

    /**
     * disabled does not implement this, so the extension getter returns null for it.
     */
    sealed interface RequestAction
    sealed class RequestStatus {
        object none : RequestStatus(), RequestAction
        object accepted : RequestStatus(), RequestAction
        object rejected : RequestStatus(), RequestAction
        object pendingResponse : RequestStatus(), RequestAction
        object pendingRequest : RequestStatus(), RequestAction
        object rejectedAvailability : RequestStatus(), RequestAction
        object rejectedOutOfTime : RequestStatus(), RequestAction
        object rejectedByManager : RequestStatus(), RequestAction
        data class disabled(val dueTo: String) : RequestStatus()
    }
}
