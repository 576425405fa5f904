/*
 * Fetches rankings, user ranking statuses and ranking ranks over HTTP, turning each JSON response
 * into model objects through JSONTransformer inside a Promise chain. Each method issues one GET
 * and flatMaps the body into a single object or a list. Only loadPublicRankings keeps state: on
 * success it stores its list in rankings, which stays empty until that call fulfills.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.ranking.Ranking
import com.dalsatia.model.ranking.RankingRank
import com.dalsatia.model.ranking.RankingStatus
import com.dalsatia.service.request.RankingFetchOptions
import com.dalsatia.service.request.RankingRanksFetchOption
import com.gardator.foundation.promise.Promise

class RankingService(private val httpClient: IHttpClient) : IRankingService {

    // Filled by loadPublicRankings once the request succeeds
    override var rankings: List<Ranking> = emptyList()

    override fun fetchRanking(id: Id): Promise<Ranking> {
        return httpClient.get("/v1/rankings/$id", null).flatMap(JSONTransformer<Ranking> { Ranking(it) }::mapObject)
    }

    override fun loadPublicRankings(): Promise<List<Ranking>> {
        // This query keeps only active rankings and drops tenant rankings; fetchRankings uses the
        // same path with caller-supplied parameters and never updates rankings.
        return httpClient.get("/v1/rankings", mapOf("active_only" to true, "remove_tenant_rankings" to true))
            .flatMap { JSONTransformer(::Ranking).mapArray(it) }
            .onFulfilled {
                rankings = it
            }
    }

    override fun fetchRankingStatuses(userId: Id, sportId: SportId?): Promise<List<RankingStatus>> {
        val params = mutableMapOf<String, Any?>("user_id" to userId)
        // sport_id is added only when sportId is non-null, so a null sportId sends just user_id.
        sportId?.let { params["sport_id"] = it }
        return httpClient.get("/v1/user_rankings", params)
            .flatMap(JSONTransformer(::RankingStatus)::mapArray)
    }

    override fun fetchRankings(options: RankingFetchOptions): Promise<List<Ranking>> =
        httpClient.get("/v1/rankings", options.getParams()).flatMap(JSONTransformer(::Ranking)::mapArray)

    override fun fetchRanks(options: RankingRanksFetchOption): Promise<List<RankingRank>> {
    return httpClient.get("/v1/ranking_ranks", options.getParams()).flatMap(JSONTransformer<RankingRank> { RankingRank(it) }::mapArray)
    }

}
