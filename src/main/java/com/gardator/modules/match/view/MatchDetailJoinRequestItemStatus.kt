/*
 * Closed set of join request states: four fixed states plus voting, which carries a vote, an
 * approval flag and an editable flag.
 */
package com.gardator.modules.match.view

sealed class MatchDetailJoinRequestItemStatus{

    object approved : MatchDetailJoinRequestItemStatus()
    object rejected : MatchDetailJoinRequestItemStatus()
    object pending : MatchDetailJoinRequestItemStatus()
    object joined : MatchDetailJoinRequestItemStatus()
    /**
     * Voting is the only state that carries data, so each voting request holds its own vote,
     * approval flag and editable flag.
     */
    data class voting(val vote:MatchDetailJoinRequestItemVote, val approved:Boolean, val editable:Boolean) : MatchDetailJoinRequestItemStatus()

}
