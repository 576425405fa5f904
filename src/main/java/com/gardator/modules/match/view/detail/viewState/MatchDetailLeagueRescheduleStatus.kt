/*
 * Reschedule view state: notShown, or shown carrying a RequestStatus. The statuses split into
 * objects marked by RequestAction and disabled, which holds a dueTo string.
 */
package com.gardator.modules.match.view.detail.viewState

import com.gardator.mozart.architecture.mvi.ViewState

sealed class MatchDetailLeagueRescheduleStatus : ViewState {
    companion object

    object notShown : MatchDetailLeagueRescheduleStatus()
    data class shown(val action: RequestStatus) : MatchDetailLeagueRescheduleStatus()
    /**
     * Empty marker interface; getRequestActionIfPossible relies on it through a safe cast.
     */
    interface RequestAction

    sealed class RequestStatus {
        object accepted : RequestStatus(), RequestAction
        object none : RequestStatus(), RequestAction
        object pendingRequest : RequestStatus(), RequestAction
        object rejected : RequestStatus(), RequestAction
        object rejectedAvailability : RequestStatus(), RequestAction
        object rejectedByManager : RequestStatus(), RequestAction
        object rejectedOutOfTime : RequestStatus(), RequestAction
        object pendingResponse : RequestStatus(), RequestAction
        /**
         * This does not implement RequestAction, so the cast helper returns null for it.
         */
        data class disabled(val dueTo: String) : RequestStatus()
    }
}
