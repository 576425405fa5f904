/*
 * Declares match queries. These cover filtered lists with optional pagination and sorting, counts
 * for the same filters, and fetches by match ids or reservation id. They also cover proposals,
 * promoted and friend-recommended matches, level range information and league match details. Every
 * call is asynchronous through Promise.
 */
package com.dalsatia.service

import com.dalsatia.model.league.LeagueMatchDetails
import com.dalsatia.model.match.MatchLevelRangeInformation

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchProposal

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.level.Level
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.MatchFetchOptions
import com.dalsatia.service.request.MatchProposalFetchOptions
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.SortingOptions
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise

import java.util.Date

interface IMatchSearchService {
    fun fetchWizardMatches(options: MatchFetchOptions, pagination: PaginationOptions?, sorting: SortingOptions?): Promise<List<Match>>
    /**
     * Only this overload defaults pagination and sorting to null; fetchWizardMatches takes the
     * same three arguments without defaults.
     */
    fun fetchMatches(options: MatchFetchOptions, pagination: PaginationOptions? = null, sorting: SortingOptions? = null): Promise<List<Match>>
    fun countMatches(options: MatchFetchOptions): Promise<Int>
    /**
     * Lists matches from a creation date. fetchMatchesSince takes the same date and options but
     * resolves to an Int.
     */
    fun fetchMatchesByRelevance(fromCreatedAt: Date, options: MatchFetchOptions, pagination: PaginationOptions?): Promise<List<Match>>
    fun fetchMatchesSince(fromCreatedAt: Date, options: MatchFetchOptions): Promise<Int>
    fun fetchPromotedMatches(options: MatchFetchOptions, pagination: PaginationOptions?): Promise<List<Match>>
    fun levelRangeInformation(tenantId: TenantId, sportId: SportId, level: Level?): Promise<List<MatchLevelRangeInformation>>
    /**
     * Overload chosen by argument type: it takes a list of MatchId instead of filter options.
     */
    fun fetchMatches(matchIds: List<MatchId>): Promise<List<Match>>
    /**
     * Resolves to a Boolean rather than to matches.
     */
    fun getTenantMatches(tenantId: TenantId, sportId: SportId): Promise<Boolean>
    /**
     * Resolves to an Int, and location may be null.
     */
    fun getNearbyMatches(userId: Id, location: Coordinate?): Promise<Int>
    fun fetchFriendsRecommendedMatches(userId: Id, pagination: PaginationOptions?, location: Coordinate?, withPrice: Boolean): Promise<List<Match>>
    /**
     * The two fetchMatch overloads are told apart by the static argument type: a MatchId here, and
     * a plain reservation Id below.
     */
    fun fetchMatch(matchId: MatchId): Promise<Match>
    fun fetchMatch(reservationId: Id): Promise<Match>
    fun fetchMatchProposals(options: MatchProposalFetchOptions): Promise<List<MatchProposal>>
    fun communityLevelRangeInformation(level: Level): Promise<List<MatchLevelRangeInformation>>
    fun fetchLeagueMatchesDetails(leagueId: LeagueId, matchIds: List<MatchId>): Promise<List<LeagueMatchDetails>>
}
