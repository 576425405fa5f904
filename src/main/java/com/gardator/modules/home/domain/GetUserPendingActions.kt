/*
 * Gathers what the home screen shows as pending for the signed-in user into one ActionsData. That
 * covers debts, recent matches, league reschedule requests, class registrations, private classes
 * and unpaid courses, open tournaments and lessons, pending classes, played-activity counts and
 * sport preferences. loadPendingActions starts every fetch, waits for all of them with whenAll and
 * hands the positional results to onData; a missing session short-circuits to an empty
 * ActionsData. Each fetch ends in thenReturn with an empty list, zero or default preferences, and
 * a failure reaching fail2 goes to onError without its exception.
 */
package com.gardator.modules.home.domain

import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.academy.AcademyClassStatus
import com.dalsatia.model.academy.AcademyClassType
import com.dalsatia.model.activity.ActivityStatus
import com.dalsatia.model.activity.LessonStatus
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.ReschedulePendingActionRequest
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.people.User
import com.dalsatia.model.player.PlayerSportPreferences
import com.dalsatia.service.IAcademyClassService
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IDebtService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IProfileService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.AcademyClassFetchOptionsBuilder
import com.dalsatia.service.request.LessonFetchOptionsBuilder
import com.dalsatia.service.request.MatchFetchOptions
import com.dalsatia.service.request.SortingOptions
import com.dalsatia.service.request.TournamentFetchOptions
import com.gardator.foundation.extension.Dates
import com.gardator.foundation.extension.addDays
import com.gardator.foundation.extension.excludingElement
import com.gardator.foundation.model.ResultTuple3
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.home.view.ActionsData
import java.util.Date

class GetUserPendingActions(

    private val rescheduleLeagueMatchEnabled: Boolean,
    private val activityService: IActivityService,
    private val lessonsService: IAcademyClassService,
    private val debtService: IDebtService,
    private val matchService: IMatchService,
    private val userService: IUserService,
    private val profileService: IProfileService

) : IGetUserPendingActions {
    /**
     * Both offsets are negative because they are added to a date to look back: -15 sets a start
     * date fifteen days before now for academy classes, and -2 sets an end-date cut-off two days
     * before today for recent matches.
     */
    companion object {
        private const val NUMBER_OF_PREVIOUS_DAYS_FOR_PLAYED_ACTIVITIES: Int = -15
        private const val NUMBER_OF_PREVIOUS_DAYS_FOR_PENDING_EVALUATION: Int = -2

        /**
         * Sort key passed with ascending = false to every list fetch here, not only lessons:
         * matches, tournaments, lessons and academy classes all use it.
         */
        private const val LESSON_FETCH_ORDERING = "start_date,created_at"
    }

    override fun loadPendingActions(
        onData: (ActionsData) -> Unit,
        onError: () -> Unit
    ) {
        val userId = userService.observeUserSession().value
        // Without a session no fetch is started and onError is not called; onData receives a
        // default ActionsData instead.
        if (userId == null) {
            emitEmptyState(onData)
            return
        }
        // Fetched once and shared by the last two whenAll entries, so private classes and unpaid
        // courses both come from the same pending-payment list.
        val academyClasses = fetchUserAcademyClasses(userId)
        // whenAll results are destructured by position, so this order must match the lambda and the
        // ActionsData arguments; several entries are lists, so a swap would still compile.
        whenAll(
            fetchDebts(),
            fetchRecentMatches(),
            fetchPendingTournaments(),
            fetchOpenLessons(),
            fetchPendingClasses(),
            fetchPlayedActivities(),
            fetchAllSportPreferences(),
            fetchRescheduleRequests(),
            fetchUserClassRegistrations(userId),
            academyClasses.map(::filterPrivateClasses),
            academyClasses.map { filterUnpaidCoursesForUser(userId, it) },
        )
            .onFulfilled { (debts, matches, tournaments, openLessons, classes, playedAmounts, sportPreferences, leagueMatchReschedule, userLessons, privateClasses, unpaidCourses) ->
                val (matchesAmount, tournamentsAmount, lessonsAmount) = playedAmounts

                // playedAmounts is itself a whenAll triple ordered matches, tournaments, lessons,
                // as in fetchPlayedActivities. ActionsData takes the values in a different order
                // from whenAll, so each argument must line up with the constructor position, not
                // the list above.
                onData(
                    ActionsData(
                        debts,
                        matches,
                        leagueMatchReschedule,
                        userLessons,
                        privateClasses,
                        unpaidCourses,
                        tournaments,
                        openLessons,
                        classes,
                        matchesAmount,
                        tournamentsAmount,
                        lessonsAmount,
                        sportPreferences
                    )
                )
            }
            .fail2 { error ->
                notifyError(onError, error)
            }
    }

    /**
     * Unlike the other fetches, this one is not private. With the flag off it resolves at once
     * with an empty list and makes no service call. With the flag on, the pending reschedule
     * actions are turned into a second request for their matches.
     */
    fun fetchRescheduleRequests() =
        if (rescheduleLeagueMatchEnabled) {
            activityService
                .getPendingRescheduleActions()
                .flatMap { fetchRescheduledMatches(it) }
                .thenReturn(emptyList())
        } else {
            Promise(emptyList())
        }

    private fun fetchDebts() =
        debtService
            .fetchDebts()
            .thenReturn(emptyList())

    /**
     * Covers every game status except Canceled and every result status, limited to matches ending
     * after two days before today. For example, when today is the 10th the cut-off is the 8th.
     */
    private fun fetchRecentMatches() =
        matchService
            .fetchMatches(
                options = MatchFetchOptions
                    .forUser(
                        User.me,
                        MatchGameStatus.allCases
                            .excludingElement(MatchGameStatus.Canceled)
                            .toList(),
                        MatchResultsStatus.allCases
                    )
                    .withAfterEndDate(Dates.today().addDays(NUMBER_OF_PREVIOUS_DAYS_FOR_PENDING_EVALUATION))
                    .withDisablePriceCalculation(),
                pagination = null,
                sorting = SortingOptions(LESSON_FETCH_ORDERING, ascending = false)
            )
            .thenReturn(emptyList())

    /**
     * Only pending or in-progress tournaments of the user that still have available places; the
     * places flag is set by copying the built options.
     */
    private fun fetchPendingTournaments() =
        activityService
            .fetchTournaments(
                options = TournamentFetchOptions
                    .forUser(
                        User.me,
                        listOf(ActivityStatus.pending, ActivityStatus.inProgress)
                    )
                    .copy(availablePlaces = true),
                pagination = null,
                sorting = SortingOptions(LESSON_FETCH_ORDERING, ascending = false)
            )
            .thenReturn(emptyList())

    /**
     * Lessons open for registration, closed for registration or in progress, so a lesson whose
     * registration has closed is still listed.
     */
    private fun fetchOpenLessons() =
        activityService.fetchLessons(
            options = LessonFetchOptionsBuilder()
                .setUserAndStatuses(
                    User.me,
                    listOf(
                        LessonStatus.registrationOpen,
                        LessonStatus.registrationClosed,
                        LessonStatus.inProgress
                    )
                )
                .build(),
            pagination = null,
            sorting = SortingOptions(LESSON_FETCH_ORDERING, ascending = false)
        )
            .thenReturn(emptyList())

    /**
     * Reads the session user again instead of taking the id already checked in loadPendingActions.
     */
    private fun fetchPendingClasses() =
        lessonsService
            .fetchLessons(
                AcademyClassFetchOptionsBuilder()
                    .setUserId(userService.observeUserSession().value)
                    .setStatuses(
                        listOf(
                            AcademyClassStatus.pending,
                            AcademyClassStatus.inProgress
                        )
                    )
                    .build(),
                pagination = null,
                sorting = SortingOptions(LESSON_FETCH_ORDERING, ascending = false)
            )
            .thenReturn(emptyList())

    private fun fetchUserClassRegistrations(userId: Id) = lessonsService
        .fetchCoursesPendingActions(userId)
        .thenReturn(emptyList())

    /**
     * Fetches private classes and courses that are pending, in progress, played or finished,
     * starting from fifteen days before the current time (Date(), not Dates.today()). The list is
     * then narrowed to classes where this user has a registration awaiting online payment, so both
     * filters applied in loadPendingActions only ever see pending-payment classes.
     */
    private fun fetchUserAcademyClasses(userId: Id): Promise<List<AcademyClass>> =
        lessonsService
            .fetchLessons(
                AcademyClassFetchOptionsBuilder()
                    .setUserId(userId)
                    .setType(listOf(AcademyClassType.private_, AcademyClassType.course))
                    .setStatuses(
                        listOf(
                            AcademyClassStatus.pending,
                            AcademyClassStatus.inProgress,
                            AcademyClassStatus.played,
                            AcademyClassStatus.finished
                        ),
                    )
                    .setFromStartDate(Date().addDays(NUMBER_OF_PREVIOUS_DAYS_FOR_PLAYED_ACTIVITIES))
                    .build(),
                pagination = null,
                sorting = SortingOptions(LESSON_FETCH_ORDERING, ascending = false)
            )
            .thenReturn(emptyList())
            .map { filterPendingPaymentClasses(userId, it) }

    private fun filterPendingPaymentClasses(
        userId: Id,
        classes: List<AcademyClass>
    ): List<AcademyClass> =
        classes.filter { isPendingPaymentForUser(it, userId) }

    private fun filterPrivateClasses(us: List<AcademyClass>): List<AcademyClass> =
        us.filter { isPrivateAcademyClass(it) }

    /**
     * Receives classes already narrowed to pending payment, so a class counts as an unpaid course
     * only when both conditions hold.
     */
    private fun filterUnpaidCoursesForUser(userId: Id, us: List<AcademyClass>): List<AcademyClass> =
        us.filter { isUnpaidCourseForUser(it, userId) }

    /**
     * Counts come back in the order matches, tournaments, lessons, and each count falls back to 0
     * through its own thenReturn.
     */
    private fun fetchPlayedActivities(): Promise<ResultTuple3<Int, Int, Int>> =
        whenAll(
            fetchPlayedMatches(),
            fetchPlayedTournaments(),
            fetchPlayedLessons()
        )

    private fun fetchPlayedTournaments() = activityService
        .searchTournaments(
            options = TournamentFetchOptions
                .forUser(
                    User.me,
                    listOf(
                        ActivityStatus.played,
                    ),
                ),
        )
        .thenReturn(0)

    private fun fetchPlayedLessons(): Promise<Int> = activityService
        .searchLessons(
            options = LessonFetchOptionsBuilder().setUserAndStatuses(
                User.me,
                listOf(
                    LessonStatus.played
                )
            ).build(),
        )
        .thenReturn(0)

    /**
     * Counts matches of every result status and passes no game-status list, unlike
     * fetchRecentMatches, which drops Canceled.
     */
    private fun fetchPlayedMatches(): Promise<Int> = matchService
        .countMatches(
            options = MatchFetchOptions.forUser(
                userId = User.me,
                resultsStatuses = MatchResultsStatus.allCases
            ).withDisablePriceCalculation(),
        )
        .thenReturn(0)

    /**
     * whenAll is positional: the first result is keyed by TENNIS and the second by
     * PADEL.
     */
    private fun fetchAllSportPreferences() = whenAll(
        fetchSportPreferences(SportId.TENNIS),
        fetchSportPreferences(SportId.PADEL),
    ).map { (tennisPreferences, paddlePreferences) ->
        mapOf(
            SportId.TENNIS to tennisPreferences,
            SportId.PADEL to paddlePreferences,
        )
    }

    /**
     * Uses the session user, or User.me when the session has no value.
     */
    private fun fetchSportPreferences(sportId: SportId): Promise<PlayerSportPreferences> =
        profileService
            .fetchSportLevel(
                userId = userService.observeUserSession().value ?: User.me,
                sportId = sportId,
            )
            .thenReturn(PlayerSportPreferences())

    /**
     * Issues one request for the match ids of all pending reschedule actions; an empty request
     * list still leads to this call.
     */
    private fun fetchRescheduledMatches(requests: List<ReschedulePendingActionRequest>) =
        matchService.fetchMatches(requests.map { it.matchId })

    /**
     * The exception is dropped, so callers only learn that loading failed.
     */
    private fun notifyError(onError: () -> Unit, @Suppress("UNUSED_PARAMETER") error: Exception) {
        onError()
    }

    private fun emitEmptyState(onData: (ActionsData) -> Unit) {
        onData(ActionsData())
    }
}
