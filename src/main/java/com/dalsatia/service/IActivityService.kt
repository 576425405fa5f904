package com.dalsatia.service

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

/**
 * Each call here returns a Promise instead of a value, so results come back through it.
 */
interface IActivityService {
    fun fetchActivities(): Promise

    fun searchTournaments(options: TournamentFetchOptions): Promise
    /**
     * Unlike searchTournaments, this needs both pagination and sorting. Neither has a default, so
     * callers must pass both.
     */
    fun fetchTournaments(options: TournamentFetchOptions, pagination: PaginationOptions, sorting: SortingOptions): Promise
    fun getTournament(tournamentId: TournamentId): Promise
    fun getMatchDetails(matchId: MatchId): Promise
    /**
     * Reschedule calls name the proposal by requestId within the match. Accept and reject take
     * different parameter types.
     */
    fun acceptRescheduleProposal(matchId: MatchId, requestId: Id, parameters: RescheduleAcceptProposalParameters): Promise
    fun rejectRescheduleProposal(matchId: MatchId, requestId: Id, parameters: RescheduleRejectProposalParameters): Promise
    fun editRescheduleProposal(matchId: MatchId, requestId: Id, options: EditRescheduleProposalOptions): Promise
    fun createRescheduleProposal(matchId: MatchId, options: CreateRescheduleProposalOptions): Promise
    fun getMatchActivity(matchId: MatchId): Promise
    fun getMatchProposals(matchId: MatchId): Promise
    fun addTeamToTournament(tournamentId: TournamentId, teamId: Id): Promise

    fun searchLeagues(options: LeagueFetchOptions): Promise
    fun fetchLeagues(options: LeagueFetchOptions, pagination: PaginationOptions, sorting: SortingOptions): Promise
    fun getLeague(leagueId: LeagueId): Promise
    fun addTeamToLeague(leagueId: LeagueId, teamId: Id): Promise
    fun removeTeamFromLeague(leagueId: LeagueId, teamId: Id): Promise

    // MARK: LESSONS
    fun fetchLessons(options: LessonFetchOptions): Promise
    /**
     * The naming runs the other way from tournaments and leagues: searchLessons is the paged and
     * sorted call, and fetchLessons takes only options.
     */
    fun searchLessons(options: LessonFetchOptions, pagination: PaginationOptions, sorting: SortingOptions): Promise
    fun getLesson(lessonId: Id): Promise
    fun confirmLesson(lessonId: Id): Promise
    fun deleteLesson(lessonId: Id): Promise
}
