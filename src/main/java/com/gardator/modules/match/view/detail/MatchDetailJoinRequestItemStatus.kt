/*
 * Join request states: joined, pending, approved, rejected, or voting. Voting carries the current
 * vote, an approved flag and an editable flag.
 */
package com.gardator.modules.match.view.detail

internal sealed class MatchDetailJoinRequestItemStatus {
    object joined: MatchDetailJoinRequestItemStatus()
    object pending: MatchDetailJoinRequestItemStatus()
    object approved: MatchDetailJoinRequestItemStatus()
    object rejected: MatchDetailJoinRequestItemStatus()
    data class voting(val vote: MatchDetailJoinRequestItemVote, val approved: Boolean, val editable: Boolean): MatchDetailJoinRequestItemStatus()
}
