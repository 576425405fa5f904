package com.dalsatia.service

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
    fun searchMatches(options: MatchFetchOptions, pagination: PaginationOptions, sorting: SortingOptions): Promise
    /**
     * Same inputs as searchMatches, but here pagination and sorting are optional and default to
     * null.
     */
    fun fetchMatches(options: MatchFetchOptions, pagination: PaginationOptions? = null, sorting: SortingOptions? = null): Promise
    fun countMatches(options: MatchFetchOptions): Promise
    fun searchMatchesSince(fromCreatedAt: Date, options: MatchFetchOptions, pagination: PaginationOptions): Promise
    /**
     * Takes no pagination, unlike searchMatchesSince.
     */
    fun fetchMatchesSince(fromCreatedAt: Date, options: MatchFetchOptions): Promise
    /**
     * Takes pagination but no sorting.
     */
    fun getMatchesPage(options: MatchFetchOptions, pagination: PaginationOptions): Promise
    fun getMatchesForLevel(tenantId: TenantId, sportId: SportId, level: Level): Promise
    fun getMatchesByIds(matchIds: List<*>): Promise
    fun getTenantMatches(tenantId: TenantId, sportId: SportId): Promise
    fun getNearbyMatches(userId: Id, location: Coordinate): Promise
    /**
     * Only this nearby variant takes pagination and the withPrice flag.
     */
    fun getNearbyMatchesForUser(userId: Id, pagination: PaginationOptions, location: Coordinate, withPrice: Boolean): Promise
    fun getMatch(matchId: MatchId): Promise
    fun getMatchByReservation(reservationId: Id): Promise
    fun fetchMatchProposals(options: MatchProposalFetchOptions): Promise
    /**
     * Unlike getMatchesForLevel, this takes no tenant or sport.
     */
    fun getMatchesByLevel(level: Level): Promise
    fun addMatchesToLeague(leagueId: LeagueId, matchIds: List<*>): Promise
}
