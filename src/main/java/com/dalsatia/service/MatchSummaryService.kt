/*
 * Wraps four read-only match-summary endpoints behind the IMatchSummaryService contract, using the
 * injected HTTP client. Each fetch builds a query map seeded with one required id, adds optional
 * filters only when they are non-null, then sends a GET request. The response is chained through a
 * JSONTransformer that turns JSON into model objects. The methods share no state, so they can be
 * called in any order.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchPlayerSummary
import com.dalsatia.model.match.MatchResultSummary
import com.dalsatia.model.match.MatchTenantSummary
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.promise.Promise
import java.util.Date

class MatchSummaryService(private val httpClient: IHttpClient) : IMatchSummaryService {

    /**
     * Each mapper wraps one JSON object in its model type through the constructor, and is handed
     * to a JSONTransformer as the per-element conversion.
     */
    private fun mapResultSummary(it: JSONObject) = MatchResultSummary(it)

    private fun mapTenantSummary(it: JSONObject) = MatchTenantSummary(it)

    private fun mapLastThreeMonthsTenantSummary(it: JSONObject) = MatchTenantSummary(it)

    private fun mapPlayerSummary(it: JSONObject) = MatchPlayerSummary(it)

    override fun fetchMatchResultsSummary(userId: Id, sportIds: List<SportId>?): Promise<MatchResultSummary> {
        // The map starts with player_user_id, so that key is always sent; a non-null but empty
        // sportIds list is still added under sport_id.
        var queryMap = mutableMapOf<String, Any>(Pair("player_user_id", userId))

        sportIds?.let {
            queryMap["sport_id"] = it
        }

        val transformer = JSONTransformer<MatchResultSummary> { mapResultSummary(it) }

        // mapObject is used because this endpoint yields one summary, not a list.
        return httpClient.get("/v1/matches_summary/results", queryMap).flatMap(transformer::mapObject)
    }

    override fun fetchTopPlayersSummaryLastMonth(tenantId: TenantId, pagination: PaginationOptions?): Promise<List<MatchPlayerSummary>> {
        var queryMap = mutableMapOf<String, Any>(Pair("tenant_id", tenantId))

        pagination?.let {
            val paginationQueryMap = it.toQueryMap()
            // Pagination entries are merged last with putAll, so a pagination key named like an
            // earlier key would replace its value.
            queryMap.putAll(paginationQueryMap)
        }

        val transformer = JSONTransformer<MatchPlayerSummary> { mapPlayerSummary(it) }

        // mapArray converts the response array element by element, giving one MatchPlayerSummary
        // per entry.
        return httpClient.get("/v1/matches_summary/top_players_by_tenant/last_month", queryMap).flatMap(transformer::mapArray)
    }

    override fun fetchMatchTenantSummaries(userId: Id, fromDate: Date?, sportId: SportId?, pagination: PaginationOptions?): Promise<List<MatchTenantSummary>> {
        var queryMap = mutableMapOf<String, Any>(Pair("player_user_id", userId))

        fromDate?.let {
            // from_start_date is included only when fromDate is non-null; otherwise the request
            // carries no start date.
            queryMap["from_start_date"] = it
        }

        sportId?.let {
            queryMap["sport_id"] = it
        }

        pagination?.let {
            val paginationQueryMap = it.toQueryMap()
            queryMap.putAll(paginationQueryMap)
        }

        val transformer = JSONTransformer<MatchTenantSummary> { mapTenantSummary(it) }

        return httpClient.get("/v1/matches_summary/top_tenants_by_player", queryMap).flatMap(transformer::mapArray)
    }

    override fun fetchMatchTenantSummariesLastThreeMonths(userId: Id, sportId: SportId?, pagination: PaginationOptions?): Promise<List<MatchTenantSummary>> {
        var queryMap = mutableMapOf<String, Any>(Pair("player_user_id", userId))

        sportId?.let {
            queryMap["sport_id"] = it
        }

        pagination?.let {
            val paginationQueryMap = it.toQueryMap()
            queryMap.putAll(paginationQueryMap)
        }

        // This uses its own mapper, yet it builds the same MatchTenantSummary type as
        // mapTenantSummary.
        val transformer = JSONTransformer<MatchTenantSummary> { mapLastThreeMonthsTenantSummary(it) }

        return httpClient.get("/v1/matches_summary/top_tenants_by_player/last_three_months", queryMap).flatMap(transformer::mapArray)
    }
}
