/*
 * Vote values for a join request: none, approved, rejected.
 */
package com.gardator.modules.match.view.detail

internal enum class MatchDetailJoinRequestItemVote {
    none, approved, rejected
}
