/*
 * Declares match changes: creation from a request or a proposal, edits, cancellation, results,
 * player registration and team moves, and join requests with voting. Most calls resolve to the
 * resulting Match, so callers can replace their copy with it.
 */
package com.dalsatia.service

import com.dalsatia.model.match.validation.AddPartnerUserValidation

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.match.MatchResult
import com.dalsatia.model.match.MatchResultStatus
import com.dalsatia.service.request.CommunityMatchEditRequest
import com.dalsatia.service.request.MatchCreateRequest
import com.gardator.foundation.promise.Promise

import java.math.BigDecimal

interface IMatchUpdateService {
    fun createMatch(matchRequest: MatchCreateRequest): Promise<Match>
    fun updateMatch(matchRequest: CommunityMatchEditRequest): Promise<Match>
    /**
     * Takes (Id, Id) pairs and resolves to a list of AddPartnerUserValidation rather than to a
     * Match.
     */
    fun addPartnerJoiningInformation(matchId: MatchId, players: List<Pair<Id, Id>>): Promise<List<AddPartnerUserValidation>>
    fun cancelJoinRequest(matchId: MatchId, userId: Id): Promise<Match>
    fun swapPlayers(match: Match, player1: MatchPlayer, player2: MatchPlayer): Promise<Match>
    /**
     * Overload of updateMatch taking a Match and a MatchResultStatus; the first updateMatch takes
     * a CommunityMatchEditRequest instead.
     */
    fun updateMatch(match: Match, status: MatchResultStatus): Promise<Match>
    fun cancelMatch(match: Match): Promise<Match>
    fun updateDescription(matchId: MatchId, description: String): Promise<Match>
    fun createJoinRequest(matchId: MatchId, userId: Id): Promise<Match>
    fun unregisterPlayer(matchId: MatchId, teamId: Id, player: MatchPlayer): Promise<Match>
    fun registerPlayer(matchId: MatchId, teamId: Id, player: MatchPlayer): Promise<Match>
    /**
     * Resolves to Unit, unlike the other player calls, so the match must be fetched again to see
     * the new team.
     */
    fun setPlayerTeam(matchId: MatchId, teamId: Id, userId: Id): Promise<Unit>
    fun voteJoinRequest(matchId: MatchId, userId: Id, approved: Boolean): Promise<Match>
    fun updateMatchResults(matchId: MatchId, results: List<MatchResult>, status: MatchResultStatus): Promise<Match>
    /**
     * Only proposal is required; competition mode, level bounds and gender default to null.
     */
    fun createMatchFromProposal(proposal: MatchProposal, competitionMode: MatchCompetitionMode? = null, minLevel: BigDecimal? = null, maxLevel: BigDecimal? = null, gender: MatchGender? = null): Promise<Match>
}
