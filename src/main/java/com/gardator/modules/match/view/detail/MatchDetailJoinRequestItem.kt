/*
 * Holds one join request row: id, name, optional image and level, status and vote count.
 */
package com.gardator.modules.match.view.detail

internal data class MatchDetailJoinRequestItem(
    val id: String,
    val name: String,
    val image: String?,
    val levelValue: String?,
    val levelConfidence: Double?,
    val status: MatchDetailJoinRequestItemStatus,
    val numberOfVotes: Int
)
