package com.dalsatia.service

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.service.request.RankingFetchOptions
import com.dalsatia.service.request.RankingRanksFetchOption
import com.gardator.foundation.promise.Promise

interface IRankingService {
    fun fetchRanking(id: Id): Promise
    /**
     * Synchronous and nullable, unlike the Promise-returning calls, so callers must handle null.
     */
    fun fetchRankingTypes(): List<String>?
    fun fetchRankings(options: RankingFetchOptions): Promise
    fun fetchRanks(options: RankingRanksFetchOption): Promise

    fun fetchRankingCategories(): Promise
    fun fetchUserRanking(userId: Id, sportId: SportId): Promise


}
