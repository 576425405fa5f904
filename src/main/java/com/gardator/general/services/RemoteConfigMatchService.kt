/*
 * Wraps an IMatchService so that a remote-configuration switch can turn off price calculation
 * before a request reaches the wrapped service. Every call is forwarded to matchService. Calls
 * that carry MatchFetchOptions or MatchProposalFetchOptions first pass them through the helpers in
 * RemoteConfigMatchServiceKt. fetchFriendsRecommendedMatches takes a plain Boolean instead, so it
 * applies the switch inline. The switch is read at each call, not at construction, and the class
 * holds no state beyond its two constructor references.
 */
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
import com.dalsatia.model.league.LeagueMatchDetails
import com.dalsatia.model.match.MatchLevelRangeInformation
import com.dalsatia.model.match.MatchPlayerSummary
import com.dalsatia.model.match.MatchResultSummary
import com.dalsatia.model.match.MatchTenantSummary
import com.dalsatia.model.match.validation.AddPartnerUserValidation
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
import com.gardator.general.remoteconfig.values.forceDisablingPriceCalculation

import java.math.BigDecimal
import java.util.Date

/**
 * matchService receives every call unchanged in order and arguments, apart from the price setting;
 * remoteConfig is consulted only for forceDisablingPriceCalculation.
 */
class RemoteConfigMatchService(
    private val matchService: IMatchService,
    private val remoteConfig: IRemoteConfiguration
) : IMatchService {
    /**
     * Only options is rewritten; fromCreatedAt and pagination pass through as given.
     */
    override fun fetchMatchesByRelevance(
        fromCreatedAt: Date,
        options: MatchFetchOptions,
        pagination: PaginationOptions?
    ): Promise<List<Match>> = matchService.fetchMatchesByRelevance(
        fromCreatedAt,
        applyRemoteConfigToFetchOptions(options, remoteConfig),
        pagination
    )

    /**
     * Methods without fetch options are plain pass-throughs, so their results and any failure
     * inside the returned Promise come straight from matchService.
     */
    override fun getNearbyMatches(userId: Id, location: Coordinate?): Promise<Int> = matchService.getNearbyMatches(userId, location)
    override fun registerPlayer(matchId: MatchId, teamId: Id, player: MatchPlayer): Promise<Match> = matchService.registerPlayer(matchId, teamId, player)
    override fun voteJoinRequest(matchId: MatchId, userId: Id, approved: Boolean): Promise<Match> = matchService.voteJoinRequest(matchId, userId, approved)
    override fun updateMatchResults(matchId: MatchId, results: List<MatchResult>, status: MatchResultStatus): Promise<Match> =
        matchService.updateMatchResults(matchId, results, status)

    /**
     * The count query gets the same option rewrite as the list queries, so a count and a fetch
     * built from the same options see the same price setting.
     */
    override fun fetchMatchesSince(fromCreatedAt: Date, options: MatchFetchOptions): Promise<Int> =
        matchService.fetchMatchesSince(fromCreatedAt, applyRemoteConfigToFetchOptions(options, remoteConfig))

    override fun levelRangeInformation(tenantId: TenantId, sportId: SportId, level: Level?): Promise<List<MatchLevelRangeInformation>> =
        matchService.levelRangeInformation(tenantId, sportId, level)

    override fun fetchMatches(matchIds: List<MatchId>): Promise<List<Match>> = matchService.fetchMatches(matchIds)
    /**
     * Also rewritten so that counting and fetchMatches(options, …) receive identical options for
     * identical input.
     */
    override fun countMatches(options: MatchFetchOptions): Promise<Int> = matchService.countMatches(applyRemoteConfigToFetchOptions(options, remoteConfig))
    override fun updateMatch(match: Match, status: MatchResultStatus): Promise<Match> = matchService.updateMatch(match, status)
    override fun updateDescription(matchId: MatchId, description: String): Promise<Match> = matchService.updateDescription(matchId, description)
    override fun fetchMatchResultsSummary(userId: Id, sportIds: List<SportId>?): Promise<MatchResultSummary> = matchService.fetchMatchResultsSummary(userId, sportIds)
    /**
     * Overloaded with fetchMatch(reservationId: Id) below; which one runs depends on the static
     * type of the argument.
     */
    override fun fetchMatch(matchId: MatchId): Promise<Match> = matchService.fetchMatch(matchId)
    override fun swapPlayers(match: Match, player1: MatchPlayer, player2: MatchPlayer): Promise<Match> =
        matchService.swapPlayers(match, player1, player2)

    override fun fetchLeagueMatchesDetails(leagueId: LeagueId, matchIds: List<MatchId>): Promise<List<LeagueMatchDetails>> = matchService.fetchLeagueMatchesDetails(leagueId, matchIds)
    override fun getTenantMatches(tenantId: TenantId, sportId: SportId): Promise<Boolean> = matchService.getTenantMatches(tenantId, sportId)
    override fun cancelJoinRequest(matchId: MatchId, userId: Id): Promise<Match> = matchService.cancelJoinRequest(matchId, userId)
    override fun addPartnerJoiningInformation(matchId: MatchId, players: List<Pair<Id, Id>>): Promise<List<AddPartnerUserValidation>> = matchService.addPartnerJoiningInformation(matchId, players)

    /**
     * The price flag here is a Boolean argument rather than a field of MatchFetchOptions, so the
     * helpers do not apply and the switch is checked inline.
     */
    override fun fetchFriendsRecommendedMatches(
        userId: Id,
        pagination: PaginationOptions?,
        location: Coordinate?,
        withPrice: Boolean
    ): Promise<List<Match>> {
        // The switch can only turn pricing off, never on: caller true with switch on gives false,
        // while switch off keeps the caller's value, true or false.
        val configuredWithPrice = if (remoteConfig.forceDisablingPriceCalculation) false else withPrice
        return matchService.fetchFriendsRecommendedMatches(userId, pagination, location, configuredWithPrice)
    }


    override fun cancelMatch(match: Match): Promise<Match> = matchService.cancelMatch(match)
    /**
     * This overload rewrites its options; the id-list fetchMatches above has none to rewrite and
     * forwards directly.
     */
    override fun fetchMatches(options: MatchFetchOptions, pagination: PaginationOptions?, sorting: SortingOptions?): Promise<List<Match>> {
        return matchService.fetchMatches(applyRemoteConfigToFetchOptions(options, remoteConfig), pagination, sorting)
    }

    /**
     * Proposal options are a separate type, so they use the proposal helper rather than
     * applyRemoteConfigToFetchOptions.
     */
    override fun fetchMatchProposals(options: MatchProposalFetchOptions): Promise<List<MatchProposal>> =
        matchService.fetchMatchProposals(applyRemoteConfigToProposalOptions(options, remoteConfig))

    override fun fetchTopPlayersSummaryLastMonth(tenantId: TenantId, pagination: PaginationOptions?): Promise<List<MatchPlayerSummary>> =
        matchService.fetchTopPlayersSummaryLastMonth(tenantId, pagination)

    /**
     * Only options is rewritten; pagination and sorting reach matchService untouched, nulls
     * included.
     */
    override fun fetchWizardMatches(
        options: MatchFetchOptions,
        pagination: PaginationOptions?,
        sorting: SortingOptions?
    ): Promise<List<Match>> = matchService.fetchWizardMatches(
        applyRemoteConfigToFetchOptions(options, remoteConfig),
        pagination,
        sorting
    )

    override fun fetchMatchTenantSummaries(userId: Id, fromDate: Date?, sportId: SportId?, pagination: PaginationOptions?): Promise<List<MatchTenantSummary>> =
        matchService.fetchMatchTenantSummaries(userId, fromDate, sportId, pagination)

    /**
     * Edit requests carry no fetch options, so no price rewrite happens here.
     */
    override fun updateMatch(matchRequest: CommunityMatchEditRequest): Promise<Match> = matchService.updateMatch(matchRequest)
    /**
     * Promoted matches get the same option rewrite as the other list fetches.
     */
    override fun fetchPromotedMatches(options: MatchFetchOptions, pagination: PaginationOptions?): Promise<List<Match>> =
        matchService.fetchPromotedMatches(applyRemoteConfigToFetchOptions(options, remoteConfig), pagination)

    override fun setPlayerTeam(matchId: MatchId, teamId: Id, userId: Id): Promise<Unit> = matchService.setPlayerTeam(matchId, teamId, userId)
    override fun fetchMatchTenantSummariesLastThreeMonths(userId: Id, sportId: SportId?, pagination: PaginationOptions?): Promise<List<MatchTenantSummary>> =
        matchService.fetchMatchTenantSummariesLastThreeMonths(userId, sportId, pagination)

    /**
     * Null competition mode, level bounds or gender are forwarded as null; how they are
     * interpreted is left to matchService.
     */
    override fun createMatchFromProposal(
        proposal: MatchProposal,
        competitionMode: MatchCompetitionMode?,
        minLevel: BigDecimal?,
        maxLevel: BigDecimal?,
        gender: MatchGender?
    ): Promise<Match> = matchService.createMatchFromProposal(proposal, competitionMode, minLevel, maxLevel, gender)

    override fun createJoinRequest(matchId: MatchId, userId: Id): Promise<Match> = matchService.createJoinRequest(matchId, userId)
    override fun createMatch(matchRequest: MatchCreateRequest): Promise<Match> = matchService.createMatch(matchRequest)
    override fun unregisterPlayer(matchId: MatchId, teamId: Id, player: MatchPlayer): Promise<Match> =
        matchService.unregisterPlayer(matchId, teamId, player)

    override fun communityLevelRangeInformation(level: Level): Promise<List<MatchLevelRangeInformation>> = matchService.communityLevelRangeInformation(level)
    /**
     * Overload keyed by a reservation Id rather than a MatchId; it forwards just like the MatchId
     * version.
     */
    override fun fetchMatch(reservationId: Id): Promise<Match> = matchService.fetchMatch(reservationId)
}
