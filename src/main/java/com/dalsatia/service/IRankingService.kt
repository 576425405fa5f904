/*
 * Reads rankings: one by id, lists by options or public loading, ranks, and a user's ranking
 * statuses.
 */
package com.dalsatia.service

import com.dalsatia.model.ranking.RankingStatus

import com.dalsatia.model.ranking.Ranking
import com.dalsatia.model.ranking.RankingRank

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.service.request.RankingFetchOptions
import com.dalsatia.service.request.RankingRanksFetchOption
import com.gardator.foundation.promise.Promise

interface IRankingService {
    fun fetchRanking(id: Id): Promise<Ranking>
    /**
     * A read-only property returned directly, without a promise, unlike the fetches around it.
     */
    val rankings: List<Ranking>
    fun fetchRankings(options: RankingFetchOptions): Promise<List<Ranking>>
    fun fetchRanks(options: RankingRanksFetchOption): Promise<List<RankingRank>>

    fun loadPublicRankings(): Promise<List<Ranking>>
    /**
     * sportId accepts null, so statuses may be requested without naming a sport.
     */
    fun fetchRankingStatuses(userId: Id, sportId: SportId?): Promise<List<RankingStatus>>


}
