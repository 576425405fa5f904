/*
 * Holds everything the join-requests screen renders: message mode, join button visibility and the
 * three request groups.
 */
package com.gardator.modules.match.view.detail

data class MatchDetailJoinRequestsState(
    val editable: Boolean,
    val pendingRequests: List<MatchDetailPendingJoinRequestItem>,
    val rejectedRequests: MatchDetailStatusJoinRequestItem,
    val acceptedRequests: MatchDetailStatusJoinRequestItem,
    val joinEnabled: Boolean
)
