/*
 * Wraps the HTTP endpoints for lessons, leagues, tournaments and league match rescheduling,
 * returning each reply as a Promise. Each method builds a path and parameters and sends them
 * through the injected IHttpClient. The JSON reply then becomes model objects through
 * JSONTransformer: mapObject for a single item, mapArray for a list, or the body is dropped to
 * give Unit. The list fetches merge filter options, optional paging and a default sort into one
 * parameter map, while the search methods request only a count. The class keeps no state besides
 * the client, so its methods can be called in any order.
 */
package com.dalsatia.service

import com.dalsatia.general.client.HttpRequest
import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.CanReschedule
import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.league.LeagueRescheduleAvailability
import com.dalsatia.model.league.LeagueTeam
import com.dalsatia.model.league.ReschedulePendingActionRequest
import com.dalsatia.model.league.ReschedulePendingRequest
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.people.User
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentId
import com.dalsatia.service.request.CreateRescheduleProposalOptions
import com.dalsatia.service.request.EditRescheduleProposalOptions
import com.dalsatia.service.request.LeagueFetchOptions
import com.dalsatia.service.request.LessonFetchOptions
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.RescheduleAcceptProposalParameters
import com.dalsatia.service.request.RescheduleRejectProposalParameters
import com.dalsatia.service.request.SortingOptions
import com.dalsatia.service.request.TournamentFetchOptions
import com.gardator.foundation.promise.Promise

/**
 * The client is the only dependency, and every method sends exactly one request through it, except
 * when a search is refused before anything is sent.
 */
class ActivityService(private val httpClient: IHttpClient): IActivityService {

  override fun fetchLessons(
    options: LessonFetchOptions,
    pagination: PaginationOptions?,
    sorting: SortingOptions?,
  ): Promise<List<Lesson>> {
    // Keys are inserted in order, so a later put replaces an earlier one: a pagination key that
    // matches an options key wins, and "sort" always overrides both.
    return httpClient.get(
      "/v1/lessons",
      params = mutableMapOf<String, Any>().apply {
        putAll(options.toQueryMap())
        // A null pagination adds no paging keys, so the request uses whatever page the server
        // defaults to.
        pagination?.let { putAll(it.toQueryMap()) }
        // The SortingOptions object is stored as the value itself, not flattened like the maps
        // above. With sorting null, the default SortingOptions("start_date,created_at", false) is
        // sent.
        put("sort", sorting ?: SortingOptions("start_date,created_at", false))
      }
    ).flatMap((JSONTransformer<Lesson> { Lesson(it) })::mapArray)
  }

  // Requests an empty page and reads only the total count from the response
  override fun searchLeagues(options: LeagueFetchOptions): Promise<Int> {
    // No request is made without a search scope; the caller gets a promise built from a generic
    // "400 - Bad Request" error.
    if (!options.hasSearchScope()) {
      return Promise(AnemoneException.generic("400 - Bad Request"))
    }
    // With Map plus, the right operand wins on duplicate keys, so the size-0 paging replaces any
    // paging key in options.toMap(). A reply with a null total resolves to 0, not to an error.
    return httpClient.execute(
      HttpRequest.get("/v1/leagues",
        options.toMap() + PaginationOptions().withSize(0).toQueryMap(),
        headers = mapOf(HttpRequest.countHeaderName to HttpRequest.countHeaderValue)
      ),
    ).map { it.total ?: 0 }
  }

  // Requests an empty page and reads only the total count from the response
  override fun searchTournaments(options: TournamentFetchOptions): Promise<Int> {
    if (!options.hasSearchScope()) {
      return Promise(AnemoneException.generic("400 - Bad Request"))
    }
    // Same as searchLeagues but against the v2 tournaments path; a missing total also reads as 0.
    return httpClient.execute(
      HttpRequest.get("/v2/tournaments",
        options.toMap() + PaginationOptions().withSize(0).toQueryMap(),
        headers = mapOf(HttpRequest.countHeaderName to HttpRequest.countHeaderValue)
      ),
    ).map { it.total ?: 0 }
  }

  override fun getPendingRescheduleActions(): Promise<List<ReschedulePendingActionRequest>> {
    // Sends no query parameters and maps the JSON array element by element into
    // ReschedulePendingActionRequest.
    return httpClient.get("/v1/leagues/matches/reschedule_requests/action_required", null)
      .flatMap((JSONTransformer<ReschedulePendingActionRequest> { ReschedulePendingActionRequest(it) })::mapArray)
  }

  override fun fetchLesson(lessonId: Id): Promise<Lesson> =
    httpClient.get("/v1/lessons/$lessonId", null)
      .flatMap((JSONTransformer<Lesson> { Lesson(it) })::mapObject)

  /**
   * User.me is inserted as the registered_players path segment, so the delete targets that user's
   * registration.
   */
  override fun unregisterLesson(lessonId: Id): Promise<Lesson> =
    httpClient.delete("/v1/lessons/$lessonId/registered_players/${User.me}", null)
      .flatMap((JSONTransformer<Lesson> { Lesson(it) })::mapObject)

  /**
   * POSTs with no parameters and maps the reply to Unit, so callers learn only success or failure,
   * not the body.
   */
  override fun getLesson(lessonId: Id): Promise<Unit> =
    httpClient.post("/v1/lessons/$lessonId/registered_players/${User.me}/confirmation_email", null)
      .map { _ -> }

  override fun fetchLeague(leagueId: LeagueId): Promise<League> =
    httpClient.get("/v1/leagues/$leagueId", null)
      .flatMap((JSONTransformer<League> { League(it) })::mapObject)

  /**
   * Like getLesson, the response body is dropped and only completion is reported.
   */
  override fun addTeamToLeague(leagueId: LeagueId, teamId: Id): Promise<Unit> =
    httpClient.post("/v1/leagues/$leagueId/teams/$teamId/confirmation_email", null)
      .map { _ -> }

  override fun unregisterLeagueTeam(leagueId: LeagueId, teamId: Id): Promise<LeagueTeam> =
    httpClient.delete("/v1/leagues/$leagueId/teams/$teamId", null)
      .flatMap((JSONTransformer<LeagueTeam> { LeagueTeam(it) })::mapObject)

  /**
   * Unlike unregisterLesson, User.me goes in the user_id query parameter, not in the path.
   */
  override fun unregisterTeam(tournamentId: TournamentId, teamId: Id): Promise<Tournament> =
    httpClient.delete(
      "/v2/tournaments/$tournamentId/teams/${teamId}/players",
      params = mutableMapOf("user_id" to User.me),
    ).flatMap((JSONTransformer<Tournament> { Tournament(it) })::mapObject)

  /**
   * The flag enable_price_calculation is sent as true on every call; no caller can switch it off.
   */
  override fun fetchTournament(tournamentId: TournamentId): Promise<Tournament> =
    httpClient.get(
      "/v2/tournaments/$tournamentId",
      mapOf("enable_price_calculation" to true)
    )
      .flatMap((JSONTransformer<Tournament> { Tournament(it) })::mapObject)

  // Requests an empty page and reads only the total count from the response
  override fun searchLessons(options: LessonFetchOptions): Promise<Int> {
    if (!options.hasSearchScope()) {
      return Promise(AnemoneException.generic("400 - Bad Request"))
    }
    // Uses options.toQueryMap() where the league and tournament searches use toMap(), matching
    // fetchLessons.
    return httpClient.execute(
      HttpRequest.get("/v1/lessons",
        options.toQueryMap() + PaginationOptions().withSize(0).toQueryMap(),
        headers = mapOf(HttpRequest.countHeaderName to HttpRequest.countHeaderValue)
      ),
    ).map { it.total ?: 0 }
  }

  override fun fetchTournaments(
    options: TournamentFetchOptions,
    pagination: PaginationOptions?,
    sorting: SortingOptions?,
  ): Promise<List<Tournament>> {
    return httpClient.get(
      "/v2/tournaments",
      params = mutableMapOf<String, Any>().apply {
        // Uses toMap() like searchTournaments, so the list and count requests for the same options
        // share the same filter keys.
        putAll(options.toMap())
        pagination?.let { putAll(it.toQueryMap()) }
        // The same default sort as fetchLessons applies when sorting is null.
        put("sort", sorting ?: SortingOptions("start_date,created_at", false))
      }
    ).flatMap((JSONTransformer<Tournament> { Tournament(it) })::mapArray)
  }

  override fun fetchLeagues(
    options: LeagueFetchOptions,
    pagination: PaginationOptions?,
    sorting: SortingOptions?
  ): Promise<List<League>> {
    return httpClient.get(
      "/v1/leagues",
      params = mutableMapOf<String, Any>().apply {
        putAll(options.toMap())
        pagination?.let { putAll(it.toQueryMap()) }
        // Written last, so it overrides any "sort" key that options or pagination might have
        // supplied.
        put("sort", sorting ?: SortingOptions("start_date,created_at", false))
      }
    ).flatMap((JSONTransformer<League> { League(it) })::mapArray)
  }

  override fun canRescheduleLeagueMatch(matchId: MatchId): Promise<CanReschedule> =
    httpClient.get("/v1/leagues/matches/$matchId/can_reschedule", null)
      .flatMap((JSONTransformer<CanReschedule> { CanReschedule(it) })::mapObject)

  override fun rescheduleLeagueMatchAvailability(matchId: MatchId): Promise<List<LeagueRescheduleAvailability>> =
    httpClient.get("/v1/leagues/matches/$matchId/reschedule_availability", null)
      .flatMap((JSONTransformer<LeagueRescheduleAvailability> { LeagueRescheduleAvailability(it) })::mapArray)

  /**
   * Lists all reschedule requests for one match, which is broader than the action_required list in
   * getPendingRescheduleActions.
   */
  override fun rescheduleLeagueMatchRequests(matchId: MatchId): Promise<List<ReschedulePendingRequest>> =
    httpClient.get("/v1/leagues/matches/$matchId/reschedule_requests", null)
      .flatMap((JSONTransformer<ReschedulePendingRequest> { ReschedulePendingRequest(it) })::mapArray)

  /**
   * The body is options.toMap(), and the created request returned by the server is parsed as a
   * single object.
   */
  override fun createRescheduleLeagueProposal(
    matchId: MatchId,
    options: CreateRescheduleProposalOptions,
  ): Promise<ReschedulePendingRequest> =
    httpClient.post(
      "/v1/leagues/matches/$matchId/reschedule_requests",
      options.toMap(),
    ).flatMap((JSONTransformer<ReschedulePendingRequest> { ReschedulePendingRequest(it) })::mapObject)

  /**
   * The PUT body is a list from toPayloadList(), not a map, and the reply is discarded.
   */
  override fun editRescheduleProposal(
    matchId: MatchId,
    requestId: Id,
    options: EditRescheduleProposalOptions,
  ): Promise<Unit> =
    httpClient.put(
      "/v1/leagues/matches/$matchId/reschedule_requests/$requestId/edit_proposals",
      options.toPayloadList(),
    ).map { }

  /**
   * Rejection and acceptance differ only in the last path segment and the parameter type; both
   * reduce the reply to Unit.
   */
  override fun rejectRescheduleProposal(
    matchId: MatchId,
    requestId: Id,
    parameters: RescheduleRejectProposalParameters,
  ): Promise<Unit> =
    httpClient.put(
      "/v1/leagues/matches/$matchId/reschedule_requests/$requestId/rejected",
      parameters.getParams(),
    ).map { }

  override fun acceptRescheduleProposal(
    matchId: MatchId,
    requestId: Id,
    parameters: RescheduleAcceptProposalParameters,
  ): Promise<Unit> =
    httpClient.put(
      "/v1/leagues/matches/$matchId/reschedule_requests/$requestId/accepted",
      parameters.getParams(),
    ).map { }

}
