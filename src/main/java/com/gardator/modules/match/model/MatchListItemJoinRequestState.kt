/*
 * Lists the possible statuses of a join request shown on a list item.
 */
package com.gardator.modules.match.model

enum class MatchListItemJoinRequestState {
    pending,
    approved,
    rejected,
}
