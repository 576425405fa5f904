/*
 * Describes the join-request information to show: none, a list of requests with a status, or one
 * request status.
 */
package com.gardator.modules.match.model

sealed class JoinRequestInfoItem {
    object noRequests : JoinRequestInfoItem()
    data class joinRequests(val requests: List<JoinRequestUser>, val status: JoinRequestInfoStatus) : JoinRequestInfoItem()
    data class userHasJoinRequest(val status: MatchSpotRequestStatus) : JoinRequestInfoItem()
}
