/*
 * Sends match queries to a backend over the injected HTTP client and turns the JSON replies into
 * model objects or counts. Each method builds a query-parameter map, usually starting from the
 * options object's own query params and then layering pagination, sorting or user fields on top,
 * and issues a GET. List replies are parsed with JSONTransformer.mapArray and single objects with
 * mapObject. Count methods send the count header and read the response total instead of a body.
 * The class holds no state beyond the client, so its methods can be called in any order.
 */
package com.dalsatia.service

import com.dalsatia.general.client.HttpRequest
import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.league.LeagueMatchDetails
import com.dalsatia.model.level.Level
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchLevelRangeInformation
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.MatchFetchOptions
import com.dalsatia.service.request.MatchProposalFetchOptions
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.SortingOptions
import com.gardator.foundation.extension.Dates
import com.gardator.foundation.extension.formatDateUs
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.TimeRange
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import java.util.Date

internal class MatchSearchService(
    private val httpClient: IHttpClient
) : IMatchSearchService {
    /**
     * The creation date becomes part of the URL path, formatted in UTC to whole seconds with no
     * zone suffix, so callers in any time zone send the same instant.
     */
    override fun fetchMatchesByRelevance(
        fromCreatedAt: Date,
        options: MatchFetchOptions,
        pagination: PaginationOptions?
    ): Promise<List<Match>> {
        val formattedDate = fromCreatedAt.formatDateUs("yyyy-MM-dd'T'HH:mm:ss", Dates.utc)
        // putAll runs after the options' params, so a pagination key with the same name as an
        // option key replaces the option's value.
        val params = options.toQueryParams().toMutableMap().apply {
            pagination?.toQueryMap()?.let { putAll(it) }
        }
        return httpClient.get(
            "/v1/matches/by_created_at/$formattedDate",
            params
        ).flatMap(
            JSONTransformer { json -> Match(json) }::mapArray
        )
    }

    /**
     * Returns only the number of recommendations, not the matches. The coordinate parameter is
     * left out entirely when no location is given, rather than sent as null.
     */
    override fun getNearbyMatches(
        userId: Id,
        location: Coordinate?
    ): Promise<Int> {
        val params = mutableMapOf<String, Any?>(
            "user_id" to userId
        ).apply {
            location?.let {
                put("coordinate", it)
            }
        }
        // The count header asks the server to report a total. A response without one reads as 0,
        // so 0 can mean either no matches or no total.
        return httpClient.execute(
            HttpRequest.get(
                path = "/v1/match_recommendations",
                params = params,
                headers = mapOf(
                    HttpRequest.countHeaderName to HttpRequest.countHeaderValue,
                ),
            )
        ).map { response -> response.total ?: 0 }
    }

    override fun fetchMatchesSince(
        fromCreatedAt: Date,
        options: MatchFetchOptions
    ): Promise<Int> {
        // from_created_at is written after the options' params, so it wins over any same-named key
        // the options produce.
        val params = options.toQueryParams().toMutableMap().apply {
            this["from_created_at"] =
                fromCreatedAt.formatDateUs("yyyy-MM-dd'T'HH:mm:ss", Dates.utc)
        }
        return httpClient.execute(
            HttpRequest.get(
                path = "/v1/matches_wizard",
                params = params,
                headers = mapOf(
                    HttpRequest.countHeaderName to HttpRequest.countHeaderValue,
                ),
            )
        ).map { response -> response.total ?: 0 }
    }

    override fun levelRangeInformation(
        tenantId: TenantId,
        sportId: SportId,
        level: Level?
    ): Promise<List<MatchLevelRangeInformation>> {
        // Tenant and sport are sent as their raw values. The level is added only when present, so
        // a null level queries without a level filter.
        val params = mutableMapOf<String, Any?>(
            "tenant_id" to tenantId.value,
            "sport_id" to sportId.value
        ).apply {
            level?.let { put("level", it.levelValue) }
        }
        return httpClient.get(
            "/v1/matchmaker_plannings/level_range_information",
            params
        ).flatMap(
            JSONTransformer { json -> MatchLevelRangeInformation(json) }::mapArray
        )
    }

    override fun fetchMatches(matchIds: List<MatchId>): Promise<List<Match>> {
        // An empty id list resolves at once with no request.
        if (matchIds.isEmpty()) {
            return Promise(emptyList())
        }

        // Large id lists are requested in chunks of 100; a failed chunk yields no matches
        if (matchIds.size > 100) {
            // For example, 250 ids become chunks of 100, 100 and 50. Each recursive call has at
            // most 100 ids, so it takes the single-request path below, and the per-chunk lists are
            // flattened into one.
            return matchIds.chunked(100).map { chunk ->
                fetchMatches(chunk).thenReturn(emptyList())
            }
                .whenAll()
                .map { it.flatten() }
        }

        // The whole id list is passed as one parameter value; how it is encoded in the query is
        // left to the HTTP client.
        return httpClient.get(
            path = "/v1/matches",
            params = mapOf(
                "match_id" to matchIds
            )
        ).flatMap(
            JSONTransformer { json -> Match(json) }::mapArray
        )
    }

    override fun countMatches(options: MatchFetchOptions): Promise<Int> {
        // A page size of 0 asks for no match rows, since only the total from the count header is
        // used.
        val pagination = PaginationOptions().withSize(0)
        val params = options.toQueryParams().toMutableMap().apply {
            putAll(pagination.toQueryMap())
        }
        return httpClient.execute(
            HttpRequest.get(
                path = "/v1/matches",
                params = params,
                headers = mapOf(
                    HttpRequest.countHeaderName to HttpRequest.countHeaderValue,
                ),
            )
        ).map { response -> response.total ?: 0 }
    }

    override fun fetchMatch(matchId: MatchId): Promise<Match> {
        return httpClient.get(
            path = "/v1/matches/$matchId",
            params = null
        ).flatMap(
            JSONTransformer { json -> Match(json) }::mapObject
        )
    }

    override fun fetchLeagueMatchesDetails(
        leagueId: LeagueId,
        matchIds: List<MatchId>
    ): Promise<List<LeagueMatchDetails>> {
        if (matchIds.isEmpty()) {
            return Promise(emptyList())
        }

        // Large id lists are requested in chunks of 100; a failed chunk yields no details
        if (matchIds.size > 100) {
            // Every chunk reuses the same leagueId; only the id list is split.
            return matchIds.chunked(100).map { chunk ->
                fetchLeagueMatchesDetails(leagueId, chunk).thenReturn(emptyList())
            }
                .whenAll()
                .map { it.flatten() }
        }

        return httpClient.get(
            path = "/v1/leagues/${leagueId.value}/matches/details",
            params = mapOf(
                "match_ids" to matchIds
            )
        ).flatMap(
            JSONTransformer { json -> LeagueMatchDetails(json) }::mapArray
        )
    }

    override fun getTenantMatches(tenantId: TenantId, sportId: SportId): Promise<Boolean> {
        return httpClient.get(
            path = "/v1/matchmaker_configurations",
            params = mapOf(
                "tenant_id" to tenantId,
                "sport_id" to sportId
            )
        ).map { data -> JSONArray(data).length() > 0 }
    }

    override fun fetchFriendsRecommendedMatches(
        userId: Id,
        pagination: PaginationOptions?,
        location: Coordinate?,
        withPrice: Boolean,
    ): Promise<List<Match>> {
        val params = mutableMapOf<String, Any?>(
            "user_id" to userId
        ).apply {
            location?.let {
                put("coordinate", it)
            }
            pagination?.let {
                putAll(it.toQueryMap())
            }
            // with_price_calculation is always sent, including when it is false, while coordinate
            // and pagination are added only when given.
            put("with_price_calculation", withPrice)
        }
        return httpClient.get(
            path = "/v1/match_recommendations",
            params = params
        ).flatMap(
            JSONTransformer { json -> Match(json) }::mapArray
        )
    }

    override fun fetchMatches(
        options: MatchFetchOptions,
        pagination: PaginationOptions?,
        sorting: SortingOptions?
    ): Promise<List<Match>> {
        val params = options.toQueryParams().toMutableMap().apply {
            pagination?.toQueryMap()?.let { putAll(it) }
            // With no sorting given, results sort by start_date and then created_at, with false
            // passed as the second SortingOptions argument. It is put after the options' params,
            // so it replaces any sort key they contain.
            put("sort", sorting ?: SortingOptions("start_date,created_at", false))
        }
        return httpClient.get(
            path = "/v1/matches",
            params = params
        ).flatMap(
            JSONTransformer { json -> Match(json) }::mapArray
        )
    }

    override fun fetchMatchProposals(
        options: MatchProposalFetchOptions
    ): Promise<List<MatchProposal>> {
        return httpClient.get(
            "/v1/matchmaker_plannings/proposals",
            options.toQueryMap(),
        ).flatMap(
            JSONTransformer { json -> MatchProposal(json) }::mapArray
        )
    }

    override fun fetchWizardMatches(
        options: MatchFetchOptions,
        pagination: PaginationOptions?,
        sorting: SortingOptions?
    ): Promise<List<Match>> {
        val params = options.toQueryParams().toMutableMap().apply {
            pagination?.toQueryMap()?.let { putAll(it) }
            put("sort", sorting ?: SortingOptions("start_date,created_at", false))
            // user_id is always the current user, overriding any user_id that the options
            // produced.
            put("user_id", User.me)
        }
        return httpClient.get(
            path = "/v1/matches_wizard",
            params = params
        ).flatMap(
            JSONTransformer { json -> Match(json) }::mapArray
        )
    }

    override fun fetchPromotedMatches(
        options: MatchFetchOptions,
        pagination: PaginationOptions?
    ): Promise<List<Match>> {
        // Without either a tenant filter or a coordinate, no request is made and an empty list is
        // returned.
        if (options.tenantIds == null && options.coordinate == null) {
            return Promise(emptyList())
        }
        // Missing time preferences are replaced with every weekday at full-day range, so the
        // request always carries a weekly schedule.
        var requestOptions = options.withTimePreferences(
            options.timePreferences ?: defaultWeeklyRanges()
        )
        // Only when both tenant ids and a coordinate are set are the outside-level bounds cleared
        // to null; with just one of them, the options' own bounds are kept.
        if (options.tenantIds != null && options.coordinate != null) {
            requestOptions = requestOptions.withOutsideLevels(null, null)
        }

        val params = requestOptions.toQueryParams().toMutableMap().apply {
            pagination?.toQueryMap()?.let { putAll(it) }
        }
        return httpClient.get(
            path = "/v1/matches_promoted",
            params = params
        ).flatMap(
            JSONTransformer { json -> Match(json) }::mapArray
        )
    }

    override fun communityLevelRangeInformation(
        level: Level
    ): Promise<List<MatchLevelRangeInformation>> {
        return httpClient.get(
            path = "/v1/matches/level_range_information",
            params = mapOf("level" to level.levelValue)
        ).flatMap(
            JSONTransformer { json -> MatchLevelRangeInformation(json) }::mapArray
        )
    }

    /**
     * Looks a match up by reservation through the list endpoint. Only the first result is used, so
     * extra matches for the same reservation are ignored.
     */
    override fun fetchMatch(reservationId: Id): Promise<Match> {
        return httpClient.get(
            path = "/v1/matches",
            params = mapOf("reservation_id" to reservationId)
        ).flatMap { bytes ->
            val transformer = JSONTransformer { json -> Match(json) }
            transformer.mapArray(bytes)
        }.flatMap { results ->
            results.firstOrNull()?.let { Promise(it) } ?: Promise<Match>(AnemoneException.notFound)
        }
    }

    /**
     * Builds the fallback schedule used by fetchPromotedMatches. It maps each day in DayOfWeek.all
     * to a single-element list holding TimeRange.fullDay().
     */
    private fun defaultWeeklyRanges(): Map<DayOfWeek, List<TimeRange>> {
        return mutableMapOf<DayOfWeek, List<TimeRange>>().apply {
            for (week in DayOfWeek.all) {
                put(week, listOf(TimeRange.fullDay()))
            }
        }
    }

}
