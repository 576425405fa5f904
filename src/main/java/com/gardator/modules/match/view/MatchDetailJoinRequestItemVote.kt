/*
 * A single vote on a join request, including the absence of one.
 */
package com.gardator.modules.match.view

enum class MatchDetailJoinRequestItemVote {
    none,
    approved,
    rejected
}
