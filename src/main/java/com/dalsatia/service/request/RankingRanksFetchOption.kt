/*
 * Describes a ranks request either as a position window or as the entries around one user, and
 * turns whichever fields are set into query parameters.
 */
package com.dalsatia.service.request

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id

data class RankingRanksFetchOption(
    val rankingId: Id?,
    val userId: Id?,
    val context: Int?,
    val fromPosition: Int?,
    val toPosition: Int?,
    var sportId: SportId? = null
) {
    companion object {

        /**
         * User and context stay null, so only ranking_id, from_position and to_position are added.
         */
        fun forPositions(rankingId: Id, from: Int, to: Int): RankingRanksFetchOption =
            RankingRanksFetchOption(
                rankingId = rankingId,
                userId = null,
                context = null,
                fromPosition = from,
                toPosition = to
            )

        /**
         * Positions stay null, so only ranking_id, user_id and context reach the parameters.
         */
        fun forUserContext(rankingId: Id, userId: Id, context: Int): RankingRanksFetchOption =
            RankingRanksFetchOption(
                rankingId = rankingId,
                userId = userId,
                context = context,
                fromPosition = null,
                toPosition = null
            )
    }

    /**
     * Here active_only true is always kept, unlike in RankingFetchOptions; neither factory takes
     * sportId, so it is only sent when the var is assigned after construction.
     */
    fun getParams(): Map<String, Any?> =
        mutableMapOf<String, Any?>("active_only" to true).apply {
            if (rankingId != null) set("ranking_id", rankingId)
            if (userId != null) set("user_id", userId)
            if (context != null) set("context", context)
            if (fromPosition != null) set("from_position", fromPosition)
            if (toPosition != null) set("to_position", toPosition)
            sportId?.let { set("sport_id", it) }
        }
}
