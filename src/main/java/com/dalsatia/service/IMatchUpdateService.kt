package com.dalsatia.service

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.match.MatchResultStatus
import com.dalsatia.service.request.CommunityMatchEditRequest
import com.dalsatia.service.request.MatchCreateRequest
import com.gardator.foundation.promise.Promise

import java.math.BigDecimal

interface IMatchUpdateService {
    fun createMatch(matchRequest: MatchCreateRequest): Promise
    fun editCommunityMatch(matchRequest: CommunityMatchEditRequest): Promise
    fun addPlayers(matchId: MatchId, players: List<*>): Promise
    fun removePlayer(matchId: MatchId, userId: Id): Promise
    /**
     * replacePlayers, updateMatchStatus and cancelMatch take the whole Match, not a MatchId.
     */
    fun replacePlayers(match: Match, player1: MatchPlayer, player2: MatchPlayer): Promise
    fun updateMatchStatus(match: Match, status: MatchResultStatus): Promise
    fun cancelMatch(match: Match): Promise
    fun updateMatchDescription(matchId: MatchId, description: String): Promise
    fun joinMatch(matchId: MatchId, userId: Id): Promise
    fun updateTeamPlayer(matchId: MatchId, teamId: Id, player: MatchPlayer): Promise
    /**
     * Has the same signature as updateTeamPlayer, so only the name tells them apart.
     */
    fun assignTeamPlayer(matchId: MatchId, teamId: Id, player: MatchPlayer): Promise
    fun setPlayerTeam(matchId: MatchId, teamId: Id, userId: Id): Promise
    /**
     * Both approval and refusal go through this one call, chosen by approved.
     */
    fun setPlayerApproval(matchId: MatchId, userId: Id, approved: Boolean): Promise
    /**
     * The result status is sent together with the results.
     */
    fun submitMatchResults(matchId: MatchId, results: List<*>, status: MatchResultStatus): Promise
    /**
     * Only the proposal is required. Competition mode, level bounds and gender default to null.
     */
    fun createMatchFromProposal(
            proposal: MatchProposal,
            competitionMode: MatchCompetitionMode? = null,
            minLevel: BigDecimal? = null,
            maxLevel: BigDecimal? = null,
            gender: MatchGender? = null
    ): Promise
}
