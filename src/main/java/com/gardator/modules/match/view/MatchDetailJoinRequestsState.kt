/*
 * Immutable snapshot that the join-requests view renders in one setState call.
 */
package com.gardator.modules.match.view

data class MatchDetailJoinRequestsState(
    val editable : Boolean,
    val requests : List<MatchDetailJoinRequestItem>,
    val joinEnabled : Boolean
)
