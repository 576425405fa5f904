/*
 * True only when the pending, approved and rejected lists are all empty.
 */
package com.gardator.modules.match.view.spotrequest.viewState

val MatchVoteSpotRequestsViewState.emptyRequests: Boolean
    get() = pendingRequests.isEmpty() && approvedRequests.isEmpty() && rejectedRequests.isEmpty()
