/*
 * Declares the asynchronous operations for tournaments, leagues, league-match rescheduling and
 * lessons, each returning a Promise that callers chain on. Tournaments, leagues and lessons share
 * one pattern: a search call that takes only the fetch options and resolves to an Int, a list
 * fetch that takes the same options plus nullable pagination and sorting, and a fetch of one item
 * by id. Rescheduling is keyed by match. A caller checks permission and availability, lists the
 * pending requests, and then creates, edits, accepts or rejects a proposal.
 */
package com.dalsatia.service

import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.league.CanReschedule
import com.dalsatia.model.league.LeagueRescheduleAvailability
import com.dalsatia.model.league.LeagueTeam
import com.dalsatia.model.league.ReschedulePendingActionRequest
import com.dalsatia.model.league.ReschedulePendingRequest

import com.dalsatia.model.league.League
import com.dalsatia.model.tournament.Tournament

import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.match.MatchId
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

interface IActivityService {
    /**
     * Takes no match, league or tenant id, so no argument narrows which pending reschedule actions
     * are returned.
     */
    fun getPendingRescheduleActions(): Promise<List<ReschedulePendingActionRequest>>

    fun searchTournaments(options: TournamentFetchOptions): Promise<Int>
    fun fetchTournaments(options: TournamentFetchOptions, pagination: PaginationOptions?, sorting: SortingOptions?): Promise<List<Tournament>>
    fun fetchTournament(tournamentId: TournamentId): Promise<Tournament>
    fun rescheduleLeagueMatchAvailability(matchId: MatchId): Promise<List<LeagueRescheduleAvailability>>
    /**
     * Accept, reject and edit each address one existing proposal by the pair of match id and
     * request id. They resolve to Unit, so callers refetch, for example through
     * rescheduleLeagueMatchRequests, to see the new state.
     */
    fun acceptRescheduleProposal(matchId: MatchId, requestId: Id, parameters: RescheduleAcceptProposalParameters): Promise<Unit>
    fun rejectRescheduleProposal(matchId: MatchId, requestId: Id, parameters: RescheduleRejectProposalParameters): Promise<Unit>
    fun editRescheduleProposal(matchId: MatchId, requestId: Id, options: EditRescheduleProposalOptions): Promise<Unit>
    /**
     * Unlike the other proposal calls, creation resolves to the new ReschedulePendingRequest
     * itself.
     */
    fun createRescheduleLeagueProposal(matchId: MatchId, options: CreateRescheduleProposalOptions): Promise<ReschedulePendingRequest>
    fun canRescheduleLeagueMatch(matchId: MatchId): Promise<CanReschedule>
    fun rescheduleLeagueMatchRequests(matchId: MatchId): Promise<List<ReschedulePendingRequest>>
    /**
     * Resolves to the updated Tournament. The league counterparts differ: unregisterLeagueTeam
     * resolves to a LeagueTeam and addTeamToLeague to Unit.
     */
    fun unregisterTeam(tournamentId: TournamentId, teamId: Id): Promise<Tournament>

    fun searchLeagues(options: LeagueFetchOptions): Promise<Int>
    fun fetchLeagues(options: LeagueFetchOptions, pagination: PaginationOptions?, sorting: SortingOptions?): Promise<List<League>>
    fun fetchLeague(leagueId: LeagueId): Promise<League>
    fun addTeamToLeague(leagueId: LeagueId, teamId: Id): Promise<Unit>
    fun unregisterLeagueTeam(leagueId: LeagueId, teamId: Id): Promise<LeagueTeam>

    // MARK: LESSONS
    fun searchLessons(options: LessonFetchOptions): Promise<Int>
    fun fetchLessons(options: LessonFetchOptions, pagination: PaginationOptions?, sorting: SortingOptions?): Promise<List<Lesson>>
    /**
     * getLesson resolves to Unit while fetchLesson resolves to the Lesson, so only fetchLesson
     * hands the data back to the caller.
     */
    fun getLesson(lessonId: Id): Promise<Unit>
    fun unregisterLesson(lessonId: Id): Promise<Lesson>
    fun fetchLesson(lessonId: Id): Promise<Lesson>
}
