/*
 * Holds one score entry, with an id, an optional score and a won flag.
 */
package com.gardator.modules.match.model.resultdetail

data class MatchResultDetailScoreItem(
    val id: String,
    val score: Int?,
    val won: Boolean
)
