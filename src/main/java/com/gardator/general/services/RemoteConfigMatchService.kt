package com.gardator.general.services

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.level.Level
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.match.MatchResult
import com.dalsatia.model.match.MatchResultStatus
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IMatchService
import com.dalsatia.service.request.CommunityMatchEditRequest
import com.dalsatia.service.request.MatchCreateRequest
import com.dalsatia.service.request.MatchFetchOptions
import com.dalsatia.service.request.MatchProposalFetchOptions
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.SortingOptions
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.isForceDisablingPriceCalculation

import java.math.BigDecimal
import java.util.Date

/**
 * Wraps another IMatchService and forwards every call to it. The only change is that price
 * calculation is switched off in match fetch options, proposal options and the nearby-for-user
 * price flag whenever remote config forces it off. The flag is read on each call, so a config
 * change affects the next request without rebuilding this service.
 */
class RemoteConfigMatchService(
    private val matchService: IMatchService,
    private val remoteConfig: IRemoteConfiguration
) : IMatchService {
    /**
     * Options pass through applyRemoteConfigToFetchOptions, so a caller asking for prices gets
     * none while the override is on.
     */
    override fun searchMatchesSince(
        fromCreatedAt: Date,
        options: MatchFetchOptions,
        pagination: PaginationOptions?
    ): Promise = matchService.searchMatchesSince(
        fromCreatedAt,
        applyRemoteConfigToFetchOptions(options, remoteConfig),
        pagination
    )

    /**
     * Calls that carry no fetch options and no price flag are forwarded unchanged.
     */
    override fun getNearbyMatches(userId: Id, location: Coordinate?): Promise = matchService.getNearbyMatches(userId, location)
    override fun assignTeamPlayer(matchId: MatchId, teamId: Id, player: MatchPlayer): Promise = matchService.assignTeamPlayer(matchId, teamId, player)
    override fun setPlayerApproval(matchId: MatchId, userId: Id, approved: Boolean): Promise = matchService.setPlayerApproval(matchId, userId, approved)
    override fun submitMatchResults(matchId: MatchId, results: List<MatchResult>, status: MatchResultStatus): Promise =
        matchService.submitMatchResults(matchId, results, status)

    override fun fetchMatchesSince(fromCreatedAt: Date, options: MatchFetchOptions): Promise =
        matchService.fetchMatchesSince(fromCreatedAt, applyRemoteConfigToFetchOptions(options, remoteConfig))

    override fun getMatchesForLevel(tenantId: TenantId, sportId: SportId, level: Level?): Promise =
        matchService.getMatchesForLevel(tenantId, sportId, level)

    override fun getMatchesByIds(matchIds: List<MatchId>): Promise = matchService.getMatchesByIds(matchIds)
    /**
     * Counting goes through the same price override as the fetches, so both see the same adjusted
     * options.
     */
    override fun countMatches(options: MatchFetchOptions): Promise = matchService.countMatches(applyRemoteConfigToFetchOptions(options, remoteConfig))
    override fun updateMatchStatus(match: Match, status: MatchResultStatus): Promise = matchService.updateMatchStatus(match, status)
    override fun updateMatchDescription(matchId: MatchId, description: String): Promise = matchService.updateMatchDescription(matchId, description)
    override fun getMatchSummaries(userId: Id, sportIds: List<SportId>?): Promise = matchService.getMatchSummaries(userId, sportIds)
    override fun getMatch(matchId: MatchId): Promise = matchService.getMatch(matchId)
    override fun replacePlayers(match: Match, player1: MatchPlayer, player2: MatchPlayer): Promise =
        matchService.replacePlayers(match, player1, player2)

    override fun addMatchesToLeague(leagueId: LeagueId, matchIds: List<MatchId>): Promise = matchService.addMatchesToLeague(leagueId, matchIds)
    override fun getTenantMatches(tenantId: TenantId, sportId: SportId): Promise = matchService.getTenantMatches(tenantId, sportId)
    override fun removePlayer(matchId: MatchId, userId: Id): Promise = matchService.removePlayer(matchId, userId)
    override fun addPlayers(matchId: MatchId, players: List<MatchPlayer>): Promise = matchService.addPlayers(matchId, players)

    override fun getNearbyMatchesForUser(
        userId: Id,
        pagination: PaginationOptions?,
        location: Coordinate?,
        withPrice: Boolean
    ): Promise {
        // The override can only turn prices off. withPrice=true becomes false when forced, and
        // false stays false either way.
        val configuredWithPrice = if (remoteConfig.isForceDisablingPriceCalculation()) false else withPrice
        return matchService.getNearbyMatchesForUser(userId, pagination, location, configuredWithPrice)
    }


    override fun cancelMatch(match: Match): Promise = matchService.cancelMatch(match)
    override fun fetchMatches(options: MatchFetchOptions, pagination: PaginationOptions?, sorting: SortingOptions?): Promise {
        return matchService.fetchMatches(applyRemoteConfigToFetchOptions(options, remoteConfig), pagination)
    }

    /**
     * Proposals use their own options type, so they go through the separate proposal helper.
     */
    override fun fetchMatchProposals(options: MatchProposalFetchOptions): Promise =
        matchService.fetchMatchProposals(applyRemoteConfigToProposalOptions(options, remoteConfig))

    override fun getTenantMatchSummaries(tenantId: TenantId, pagination: PaginationOptions?): Promise =
        matchService.getTenantMatchSummaries(tenantId, pagination)

    override fun searchMatches(
        options: MatchFetchOptions,
        pagination: PaginationOptions?,
        sorting: SortingOptions?
    ): Promise = matchService.searchMatches(
        applyRemoteConfigToFetchOptions(options, remoteConfig),
        pagination,
        sorting
    )

    override fun getUserMatchHistory(userId: Id, fromDate: Date?, sportId: SportId?, pagination: PaginationOptions?): Promise =
        matchService.getUserMatchHistory(userId, fromDate, sportId, pagination)

    override fun editCommunityMatch(matchRequest: CommunityMatchEditRequest): Promise = matchService.editCommunityMatch(matchRequest)
    override fun getMatchesPage(options: MatchFetchOptions, pagination: PaginationOptions?): Promise =
        matchService.getMatchesPage(applyRemoteConfigToFetchOptions(options, remoteConfig), pagination)

    override fun setPlayerTeam(matchId: MatchId, teamId: Id, userId: Id): Promise = matchService.setPlayerTeam(matchId, teamId, userId)
    override fun getUserSportMatches(userId: Id, sportId: SportId?, pagination: PaginationOptions?): Promise =
        matchService.getUserSportMatches(userId, sportId, pagination)

    override fun createMatchFromProposal(
        proposal: MatchProposal,
        competitionMode: MatchCompetitionMode?,
        minLevel: BigDecimal?,
        maxLevel: BigDecimal?,
        gender: MatchGender?
    ): Promise = matchService.createMatchFromProposal(proposal, competitionMode, minLevel, maxLevel, gender)

    override fun joinMatch(matchId: MatchId, userId: Id): Promise = matchService.joinMatch(matchId, userId)
    override fun createMatch(matchRequest: MatchCreateRequest): Promise = matchService.createMatch(matchRequest)
    override fun updateTeamPlayer(matchId: MatchId, teamId: Id, player: MatchPlayer): Promise =
        matchService.updateTeamPlayer(matchId, teamId, player)

    override fun getMatchesByLevel(level: Level): Promise = matchService.getMatchesByLevel(level)
    override fun getMatchByReservation(reservationId: Id): Promise = matchService.getMatchByReservation(reservationId)
}
