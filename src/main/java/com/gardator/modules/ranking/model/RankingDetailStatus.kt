/*
 * View state of a ranking detail: loading, error, or ranks with the user's own row and a join
 * flag.
 */
package com.gardator.modules.ranking.model

sealed class RankingDetailStatus {
    object loading : RankingDetailStatus()
    data class results(val ranks: List<RankingRankItem>, val userRank: RankingRankItem?, val showJoinRanking: Boolean) : RankingDetailStatus()
    object error : RankingDetailStatus()
}
