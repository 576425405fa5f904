/*
 * Enumerates the three states a join request info can be in for voting.
 */
package com.gardator.modules.match.model

enum class JoinRequestInfoStatus {
    closed, votedAll, pendingToVote
}
