/*
 * Immutable row data for one join request: identity, optional image and level values, status and
 * vote count.
 */
package com.gardator.modules.match.view

data class MatchDetailJoinRequestItem(
    val id:String,
    val name:String,
    val image:String?,
    val levelValue:String?,
    val levelConfidence:Double?,
    val status:MatchDetailJoinRequestItemStatus,
    val numberOfVotes:Int
)
