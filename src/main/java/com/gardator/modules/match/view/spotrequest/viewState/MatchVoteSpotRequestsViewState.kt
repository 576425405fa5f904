/*
 * Voting-screen state: whether the user has requested, an optional error, loading, the request
 * lists split by status, and whether joining is enabled.
 */
package com.gardator.modules.match.view.spotrequest.viewState

import com.gardator.mozart.architecture.mvi.ViewState

data class MatchVoteSpotRequestsViewState(
    val isUserRequested: Boolean,
    val error: MatchVoteSpotRequestsErrorType?,
    val isLoading: Boolean,
    val pendingRequests: List<MatchVoteSpotRequestItem>,
    val approvedRequests: List<MatchVoteSpotRequestItem>,
    val rejectedRequests: List<MatchVoteSpotRequestItem>,
    val joinEnabled: Boolean
) : ViewState
