/*
 * Sends changes to matches to a REST backend through the injected IHttpClient and turns each JSON
 * reply back into model objects. Almost every method builds a URL under /v1/matches/{id} and a
 * parameter map, then makes one POST, PATCH or DELETE call. Most replies are read as a Match
 * through JSONTransformer.mapObject, so callers get the server's updated match and not a locally
 * edited copy. Players are named in requests by whichever of their user, contact and merchant ids
 * are set. createMatchFromProposal is the only method that chains two requests, and the service
 * holds no state beyond the client.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.match.MatchResult
import com.dalsatia.model.match.MatchResultStatus
import com.dalsatia.model.match.validation.AddPartnerUserValidation
import com.dalsatia.model.people.User
import com.dalsatia.service.request.CommunityMatchEditRequest
import com.dalsatia.service.request.MatchCreateRequest
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.Promise
import java.math.BigDecimal

/**
 * Every method returns a Promise, so a failed request reaches the caller through the promise
 * chain.
 */
class MatchUpdateService(private val httpClient: IHttpClient) : IMatchUpdateService {

    /**
     * Only the ids that are non-null are sent, so a player with none of the three ids produces an
     * empty parameter map.
     */
    override fun unregisterPlayer(matchId: MatchId, teamId: Id, player: MatchPlayer): Promise<Match> {
        val params = mutableMapOf<String, Any>()

        player.userId?.let {
            params["user_id"] = it
        }

        player.contactId?.let {
            params["contact_id"] = it
        }

        // The merchant id is sent under the key merchant_player_id, not merchant_id.
        player.merchantId?.let {
            params["merchant_player_id"] = it
        }

        return httpClient.delete(
            "/v1/matches/$matchId/teams/$teamId/players",
            params
        ).flatMap((JSONTransformer<Match> { json -> Match(json = json) })::mapObject)
    }

    /**
     * The path's userId names the requester being voted on, while the voter sent in the body is
     * always the current user from User.me.
     */
    override fun voteJoinRequest(matchId: MatchId, userId: Id, approved: Boolean): Promise<Match> {
        val url = "/v1/matches/$matchId/join_requests_info/requests/$userId/votes"
        val params = mapOf(
            "user_id" to User.me,
            "approved" to approved
        )

        return httpClient.post(url, params)
            .flatMap((JSONTransformer<Match> { json -> Match(json = json) })::mapObject)
    }

    /**
     * results_status is always sent; results is added only when the list is non-empty, so an empty
     * list changes the status alone.
     */
    override fun updateMatchResults(matchId: MatchId, results: List<MatchResult>, status: MatchResultStatus): Promise<Match> {
        val matchUrl = "/v1/matches/$matchId"
        val jsonResults = results.map { m -> m.toJSONObject().toMap() }
        val params = mutableMapOf<String, Any>("results_status" to status)

        if (jsonResults.isNotEmpty()) {
            params["results"] = jsonResults
        }

        return httpClient.patch(matchUrl, params)
            .flatMap((JSONTransformer<Match> { json -> Match(json = json) })::mapObject)
    }

    /**
     * Only match.matchId is read from the match; none of its other fields are sent.
     */
    override fun updateMatch(match: Match, status: MatchResultStatus): Promise<Match> {
        val matchUrl = "/v1/matches/${match.matchId}"
        val params = mapOf(
            "results_status" to status
        )

        return httpClient.patch(matchUrl, params)
            .flatMap((JSONTransformer<Match> { json -> Match(json = json) })::mapObject)
    }

    override fun updateDescription(matchId: MatchId, description: String): Promise<Match> {
        val url = "/v1/matches/$matchId"
        val params = mapOf("description" to description)

        return httpClient.patch(url, params)
            .flatMap((JSONTransformer<Match> { json -> Match(json = json) })::mapObject)
    }

    /**
     * Each player is moved to the other's team and index in a single PATCH with two entries. For
     * example, if player1 is at team A index 0 and player2 is at team B index 1, param1 puts
     * player1 at team B, position 1, and param2 puts player2 at team A, position 0. The same steps
     * also work when both players are in one team.
     */
    override fun swapPlayers(match: Match, player1: MatchPlayer, player2: MatchPlayer): Promise<Match> {
        // Find the position and the team for each player
        val player1Team = match.teams.find { team -> team.players.contains(player1) }
        // A player is matched with contains and indexOfOrNull, so the position is null when no
        // team holds an equal player.
        val player1Position = player1Team?.players?.indexOfOrNull(player1)
        val player2Team = match.teams.find { team -> team.players.contains(player2) }
        val player2Position = player2Team?.players?.indexOfOrNull(player2)

        // If either player is in no team, no request is made and an already failed promise is
        // returned.
        if (player1Position != null && player2Position != null) {
            val player1De = mutableMapOf<String, Any>()

            player1.userId?.let {
                player1De["user_id"] = it
            }

            player1.contactId?.let {
                player1De["contact_id"] = it
            }

            player1.merchantId?.let {
                player1De["merchant_player_id"] = it
            }

            val param1 = mapOf(
                "team_id" to player2Team?.id,
                "position" to player2Position,
                "player" to player1De
            )

            val player2De = mutableMapOf<String, Any>()

            player2.userId?.let {
                player2De["user_id"] = it
            }

            player2.contactId?.let {
                player2De["contact_id"] = it
            }

            player2.merchantId?.let {
                player2De["merchant_player_id"] = it
            }

            val param2 = mapOf(
                "team_id" to player1Team?.id,
                "position" to player1Position,
                "player" to player2De
            )

            val url = "/v1/matches/${match.matchId}/player_positions"
            // Both moves go in one list, so the server gets the whole swap in one request.
            val params = listOf(param1, param2)

            return httpClient.patch(url, params)
                .flatMap((JSONTransformer<Match> { json -> Match(json = json) })::mapObject)
        }

        return Promise(AnemoneException.generic("Invalid parameters"))
    }

    override fun createJoinRequest(matchId: MatchId, userId: Id): Promise<Match> {
        val url = "/v1/matches/$matchId/join_requests_info/requests"
        val params = mapOf(
            "user_id" to userId
        )

        return httpClient.post(url, params)
            .flatMap((JSONTransformer<Match> { json -> Match(json = json) })::mapObject)
    }

    override fun addPartnerJoiningInformation(matchId: MatchId, players: List<Pair<Id, Id>>): Promise<List<AddPartnerUserValidation>> {
        // Each pair's first value is sent as user_id and its second as team_id.
        fun playerToParams(player: Pair<Id, Id>) = mapOf(
            "user_id" to player.first,
            "team_id" to player.second
        )

        val url = "/v1/matches/$matchId/players/join_information"
        val params = players.mapNotNullCatching { playerToParams(it) }

        // The reply is read as a JSON array, with each element parsed into an
        // AddPartnerUserValidation by mapArray.
        return httpClient
            .post(url, params)
            .flatMap((JSONTransformer<AddPartnerUserValidation> { json -> AddPartnerUserValidation(json) })::mapArray)
    }

    override fun cancelMatch(match: Match): Promise<Match> {
        val url = "/v1/matches/${match.matchId}/cancellation"
        // The reason code is fixed, so this method always cancels the match as its owner.
        val params = mapOf("cancellation_reason_code" to "CANCELED_BY_OWNER")
        return httpClient
            .post(url, params)
            .flatMap((JSONTransformer<Match> { json -> Match(json = json) })::mapObject)
    }

    /**
     * The patch body is exactly what the request's toMap returns.
     */
    override fun updateMatch(matchRequest: CommunityMatchEditRequest): Promise<Match> {
        val url = "/v1/matches/${matchRequest.matchId}"
        val params = matchRequest.toMap()
        return httpClient
            .patch(url, params)
            .flatMap((JSONTransformer<Match> { json -> Match(json = json) })::mapObject)
    }

    /**
     * The POST has no body and the reply is dropped, so the Promise<Unit> only tells the caller
     * whether the call succeeded.
     */
    override fun setPlayerTeam(matchId: MatchId, teamId: Id, userId: Id): Promise<Unit> {
        val url = "/v1/matches/$matchId/teams/$teamId/players/$userId/confirmation_email"
        return httpClient.post(url, null).map { }
    }

    override fun createMatchFromProposal(
        proposal: MatchProposal,
        competitionMode: MatchCompetitionMode?,
        minLevel: BigDecimal?,
        maxLevel: BigDecimal?,
        gender: MatchGender?
    ): Promise<Match> {
        val proposalJsonObject = proposal.toJSONObject()
        // The proposal's map is copied into a mutable map so that the configuration key can be
        // added to it.
        val params = proposalJsonObject.toMap().toMutableMap()

        val configurationJsonObject = mutableMapOf<String, Any>()
        // min_level and max_level are only sent inside the competitionMode branch, so without a
        // mode they are dropped even when set. Gender does not depend on the mode.
        competitionMode?.let {cm ->
            configurationJsonObject["competition_mode"] = cm

            minLevel?.let {ml ->
                configurationJsonObject["min_level"] = ml
            }

            maxLevel?.let {ml ->
                configurationJsonObject["max_level"] = ml
            }
        }

        gender?.let {
            configurationJsonObject["gender"] = it.rawValue
        }

        // The configuration key is left out entirely when no option was given.
        if(configurationJsonObject.isNotEmpty()) {
            params["match_proposal_configuration"] = configurationJsonObject
        }

        // The proposal reply is read only for match_id. A second GET then loads the full match,
        // and because the outer flatMap returns that inner promise, the result resolves only after
        // both requests finish.
        return httpClient.post("/v1/matchmaker_scheduling/proposals", params).flatMap {
            val json = JSONObject(it)
            val matchId = MatchId(json.getString("match_id"))

            httpClient.get("/v1/matches/$matchId", null)
                .flatMap((JSONTransformer<Match> { matchJson -> Match(json = matchJson) })::mapObject)
        }
    }

    override fun cancelJoinRequest(matchId: MatchId, userId: Id): Promise<Match> {
        // Cancelling is a PATCH that sets the request entry's status to CANCELED, not a DELETE.
        val url = "/v1/matches/$matchId/join_requests_info" + "/requests" + "/${userId}"
        val params = mapOf("status" to "CANCELED")
        return httpClient
            .patch(url, params)
            .flatMap((JSONTransformer<Match> { json -> Match(json = json) })::mapObject)
    }

    override fun createMatch(matchRequest: MatchCreateRequest): Promise<Match> {
        val params = matchRequest.toRequestMap()
        return httpClient
            .post("/v1/matches", params)
            .flatMap((JSONTransformer<Match> { json -> Match(json = json) })::mapObject)
    }

    override fun registerPlayer(matchId: MatchId, teamId: Id, player: MatchPlayer): Promise<Match> {
        val url = "/v1/matches/$matchId/teams/$teamId/players"
        // The player's own JSON is sent, with referrer_user_id set to the current user. This
        // replaces any value under that key in the player's map.
        val params = player.toJSONObject().toMap().toMutableMap()
        params["referrer_user_id"] = User.me

        return httpClient
            .post(url, params)
            .flatMap((JSONTransformer<Match> { json -> Match(json = json) })::mapObject)
    }
}
