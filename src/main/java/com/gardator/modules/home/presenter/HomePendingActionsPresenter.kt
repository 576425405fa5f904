/*
 * Builds the home screen's list of pending actions for the current user. It fetches debts,
 * matches, tournaments, lessons and three played-activity counts in parallel, caches them in the
 * presenter's fields, and turns them into HomePendingActionItem rows plus a welcome title for the
 * view. viewPresented starts loadAll and then renders whatever is already cached. When the
 * combined promise fulfills, the fields are replaced and the view is re-rendered only if something
 * compared has changed. mapPendingActions puts each match into at most one action bucket, and
 * doPendingAction sends a tapped row to a detail screen through the intent provider and posts a
 * HomeEvent.
 */
package com.gardator.modules.home.presenter

import com.dalsatia.model.ActivityStatus
import com.dalsatia.model.Debt
import com.dalsatia.model.Id
import com.dalsatia.model.Lesson
import com.dalsatia.model.LessonStatus
import com.dalsatia.model.Match
import com.dalsatia.model.MatchJoinRequestInfoStatus
import com.dalsatia.model.MatchJoinRequestStatus
import com.dalsatia.model.MatchRegistrationStatus
import com.dalsatia.model.MatchRegistrationType
import com.dalsatia.model.MatchStatus
import com.dalsatia.model.Price
import com.dalsatia.model.Tournament
import com.dalsatia.model.User
import com.dalsatia.model.hasEmptySpace
import com.dalsatia.model.teamFor
import com.dalsatia.model.userIsPlayer
import com.dalsatia.model.plus
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IDebtService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.LessonFetchOptions
import com.dalsatia.service.request.MatchFetchOptions
import com.dalsatia.service.request.SortingOptions
import com.dalsatia.service.request.TournamentFetchOptions
import com.gardator.foundation.extension.addDays
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.excludingElement
import com.gardator.foundation.extension.withoutRange
import com.gardator.foundation.extension.Dates
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.model.ResultTuple3
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.home.R
import com.gardator.modules.home.coordinator.HomeCoordinator
import com.gardator.modules.home.event.HomeEvent
import com.gardator.modules.home.model.HomePendingActionItem
import com.gardator.modules.home.model.HomePendingActionItemActionType
import com.gardator.modules.home.view.HomePendingActionsState
import com.gardator.modules.home.view.IHomePendingActionsView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formattedDate
import com.synedor.utils.getString
import java.math.BigDecimal

/**
 * Every render goes through view?.setState, so a result that arrives while no view is attached is
 * cached in the fields but not shown until the next updateView.
 */
internal class HomePendingActionsPresenter
constructor(
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager,
    private val activityService: IActivityService,
    private val debtService: IDebtService,
    private val matchService: IMatchService,
    private val userService: IUserService,
    private val intentProvider: HomeCoordinator.IntentProvider
) : Presenter<IHomePendingActionsView>() {

    // Read fresh from userService on each access, so loadAll and mapPendingActions can see
    // different values if the user changes between them.
    private val userId: Id?
        get() = userService.userId.value

    // Cached results of the last accepted load; loadAll compares incoming data against these
    // before deciding to re-render.
    private var debts: List<Debt> = emptyList()
    private var matches: List<Match> = emptyList()
    private var tournaments: List<Tournament> = emptyList()
    private var lessons: List<Lesson> = emptyList()
    // The three counts stay null until the first load completes (or until loadAll finds no user);
    // updateView treats any null count as still loading.
    private var matchesPlayedCount: Int? = null
    private var tournamentsPlayedCount: Int? = null
    private var lessonsPlayedCount: Int? = null

    override fun viewPresented() {
        super.viewPresented()
        // loadAll is asynchronous when a user exists, so the updateView below renders the previous
        // cache: the loading state on first presentation, or the last loaded list on later ones.
        // With no user, loadAll sets the counts to 0 synchronously, so updateView shows a loaded,
        // empty list.
        loadAll()
        updateView()
    }

    /**
     * Interaction.
     */
    fun doPendingAction(item: HomePendingActionItem) {
        // The when expression covers every action type, and each branch picks the screen and the
        // optional action string handed to openMatchDetailIntent.
        when (item.actionType) {
            HomePendingActionItemActionType.seeDebts ->
                this.openDebts()
            HomePendingActionItemActionType.seeMatch ->
                this.openMatchDetail(item)
            HomePendingActionItemActionType.addMatchPlayer ->
                this.openMatchDetail(item, action = "edit_players")
            HomePendingActionItemActionType.addMatchResult ->
                this.openMatchDetail(item, action = "add_results")
            HomePendingActionItemActionType.confirmMatchResult ->
                this.openMatchDetail(item, action = "validate")
            HomePendingActionItemActionType.pendingMatchJoinRequest ->
                this.openMatchDetail(item)
            HomePendingActionItemActionType.approvedMatchJoinRequest ->
                this.openMatchDetail(item, action = "join_requests")
            HomePendingActionItemActionType.voteMatchJoinRequest ->
                this.openMatchDetail(item, action = "vote_join_requests")
            HomePendingActionItemActionType.matchPartnersUnpaidRegistrations ->
                this.openMatchDetail(item)
            HomePendingActionItemActionType.payMatchRegistration ->
                this.openMatchDetail(item)
            HomePendingActionItemActionType.seeLesson ->
                this.openLessonDetail(item)
            HomePendingActionItemActionType.seeTournament ->
                this.openTournamentDetail(item)
        }
        // Posted after the branch runs, even if the open method returned early because the item's
        // data had the wrong type or no intent was provided.
        appEventManager.post(HomeEvent.pendingActionOpen(item.actionType))
    }

    /**
     * Navigation.
     */
    private fun openDebts() {
        // The provider may return null; in that case nothing is shown.
        val intent = intentProvider.openDebtListIntent.invoke()
            ?: return
        navigationManager.show(intent)
    }

    private fun openMatchDetail(item: HomePendingActionItem, action: String? = null) {
        // A safe cast, so an item whose data is not a Match opens nothing.
        val match = item.data as? Match
            ?: return
        val intent = intentProvider.openMatchDetailIntent
            .invoke(match, action)
            ?: return
        navigationManager.show(intent)
    }

    private fun openLessonDetail(item: HomePendingActionItem) {
        val lesson = item.data as? Lesson
            ?: return
        val intent = intentProvider.openLessonDetail
            .invoke(lesson)
            ?: return
        navigationManager.show(intent)
    }

    private fun openTournamentDetail(item: HomePendingActionItem) {
        val tournament = item.data as? Tournament
            ?: return
        val intent = intentProvider.openTournamentDetail
            .invoke(tournament)
            ?: return
        navigationManager.show(intent)
    }

    /**
     * Loading.
     */
    private fun loadAll() {
        // With no user, every list is emptied and the counts are set to 0 rather than null, so
        // updateView can leave the loading state and welcomeTitle falls into the no-activity
        // message.
        if (this.userId == null) {
            debts = emptyList()
            matches = emptyList()
            tournaments = emptyList()
            lessons = emptyList()
            matchesPlayedCount = 0
            tournamentsPlayedCount = 0
            lessonsPlayedCount = 0
            return
        }
        // All five requests run together and are destructured in the same order as passed. Each
        // loader ends in fulfillOnError with an empty list or 0.
        whenAll(
            loadDebts(),
            loadMatches(),
            loadTournaments(),
            loadLessons(),
            loadActivitiedPlayed()
        ).onFulfilled{ (currentDebts, currentMatches, currentTournaments, currentLessons, activitiesPlayed) ->
            if (this.debts == currentDebts &&
                this.matches.sameMatches(currentMatches) &&
                this.tournaments == currentTournaments &&
                this.lessons == currentLessons &&
                this.matchesPlayedCount == activitiesPlayed.value1 &&
                this.tournamentsPlayedCount == activitiesPlayed.value2 &&
                this.lessonsPlayedCount == activitiesPlayed.value3
            ) {
                // Skipping here also skips re-posting pendingActionShown events for an identical
                // result.
                return@onFulfilled
            }
            this.debts = currentDebts
            this.matches = currentMatches
            this.tournaments = currentTournaments
            this.lessons = currentLessons
            this.matchesPlayedCount = activitiesPlayed.value1
            this.tournamentsPlayedCount = activitiesPlayed.value2
            this.lessonsPlayedCount = activitiesPlayed.value3
            // Reached only when something differs, such as a match status change or a different
            // played count.
            updateView()
        }
    }

    private fun loadDebts(): Promise<List<Debt>> {
        // Debts are fetched without options; fulfillOnError supplies an empty list as the
        // fallback.
        return debtService.fetchDebts().fulfillOnError(emptyList())
    }

    private fun loadMatches(): Promise<List<Match>> {
        // Involved matches in every status except canceled, limited by afterEndDate to two days
        // before today, so recently ended matches can still reach the played and validating
        // buckets.
        val fetchOptions = MatchFetchOptions.involved(
            user = User.me,
            status = MatchStatus.all.excludingElement(MatchStatus.canceled).toList()
        )
            .afterEndDate(Dates.today().addDays(-2))
            .disablingPriceCalculation()
        // The same sort string is used by the match, tournament and lesson loaders; sameMatches
        // compares by index, so the order of results matters.
        val sortingOptions = SortingOptions("start_date,created_at", true)
        return matchService.fetchMatches(fetchOptions, limits = null, sortingOptions = sortingOptions)
            .fulfillOnError(emptyList())
    }

    // Only pending and in-progress tournaments are loaded, and each one becomes a seeTournament
    // row.
    private fun loadTournaments(): Promise<List<Tournament>> {
        val fetchOptions = TournamentFetchOptions.involved(
            user = User.me,
            status = listOf(ActivityStatus.pending, ActivityStatus.inProgress)
        )
        val sortingOptions = SortingOptions("start_date,created_at", true)
        return activityService.fetchTournaments(
            fetchOptions,
            limits = null,
            sortingOptions = sortingOptions
        ).fulfillOnError(emptyList())
    }

    // Lessons in the registration-open, registration-closed and in-progress statuses are loaded,
    // and each one becomes a seeLesson row.
    private fun loadLessons(): Promise<List<Lesson>> {
        val fetchOptions = LessonFetchOptions.involved(
            user = User.me,
            status = listOf(
                LessonStatus.registrationOpen,
                LessonStatus.registrationClosed,
                LessonStatus.inProgress
            )
        )
        val sortingOptions = SortingOptions("start_date,created_at", true)
        return activityService.fetchLessons(
            fetchOptions,
            limits = null,
            sortingOptions = sortingOptions
        ).fulfillOnError(emptyList())
    }

    // Combines the three counts in the order matches, tournaments, lessons, which loadAll reads
    // back as value1, value2 and value3.
    private fun loadActivitiedPlayed(): Promise<ResultTuple3<Int, Int, Int>> {
        return whenAll(
            this.fetchMatchesPlayed(),
            this.fetchTournamentsPlayed(),
            this.fetchLessonsPlayed()
        )
    }

    // Counts every status from played onward, including validating, rejected and expired, as a
    // played match for the welcome title.
    private fun fetchMatchesPlayed(): Promise<Int> {
        val fetchOptions = MatchFetchOptions.involved(
            user = User.me,
            status = listOf(
                MatchStatus.played,
                MatchStatus.validating,
                MatchStatus.confirmed,
                MatchStatus.rejected,
                MatchStatus.expired
            )
        ).disablingPriceCalculation()
        // A failed count falls back to 0 through fulfillOnError.
        return matchService.countMatches(fetchOptions).fulfillOnError(0)
    }

    private fun fetchTournamentsPlayed(): Promise<Int> {
        val fetchOptions = TournamentFetchOptions.involved(
            user = User.me,
            status = listOf(ActivityStatus.played)
        )
        return activityService.countTournaments(fetchOptions).fulfillOnError(0)
    }

    private fun fetchLessonsPlayed(): Promise<Int> {
        val fetchOptions = LessonFetchOptions.involved(
            user = User.me,
            status = listOf(LessonStatus.played)
        )
        return activityService.countLessons(fetchOptions).fulfillOnError(0)
    }

    /**
     * View.
     */
    private fun updateView() {
        // Null counts mean the first load has not completed; the lists alone are not checked.
        if (this.matchesPlayedCount == null || this.tournamentsPlayedCount == null || this.lessonsPlayedCount == null) {
            view?.setState(HomePendingActionsState.loading)
            return
        }
        val items = this.mapPendingActions()
        view?.setState(HomePendingActionsState.loaded(this.welcomeTitle(items), items))
        // One pendingActionShown event is posted per item on every render that reaches this point.
        items.forEach { item ->
            appEventManager.post(HomeEvent.pendingActionShown(item.actionType))
        }
    }

    private fun mapPendingActions(): List<HomePendingActionItem> {
        // Without a user there is nothing to match registrations or players against, so the list
        // is empty.
        val userId = this.userId ?: return emptyList()

        // Each bucket below first drops matches already claimed by an earlier bucket, so the order
        // of these blocks sets precedence. For example, a match where the user owes payment and
        // that also has an empty slot lands only in matchesToPay.
        val selectedMatches = mutableListOf<Match>() // Already included in another action.

        // Selects matches where the user's own registration is payable and unpaid.
        val matchesToPay = this.matches // Own registration pending payment.
            .filterNot { selectedMatches.contains(it) }
            .filter { match ->
                match.registrationInfo.registrations
                    .any { registration ->
                        registration.userId == userId && registration.paid.not() && registration.payable
                    }
            }
        selectedMatches.addAll(matchesToPay)

        // Selects open matches with any registration type and free space. They come after the
        // payment bucket and before the owner-payment bucket in precedence.
        val matchesWithEmptySpace = this.matches // Add player.
            .filterNot { selectedMatches.contains(it) }
            .filter { match ->
                match.registrationType == MatchRegistrationType.any &&
                    match.registrationStatus == MatchRegistrationStatus.open &&
                    match.hasEmptySpace
            }
        selectedMatches.addAll(matchesWithEmptySpace)

        // Selects matches the user owns where any registration, not only the user's own, is
        // payable and unpaid.
        val ownedWithPendingPayments = this.matches // Owned match with unpaid registrations.
            .filterNot { selectedMatches.contains(it) }
            .filter { match ->
                match.ownerId == userId &&
                    match.registrationInfo.registrations.any { registration ->
                        registration.paid.not() && registration.payable
                    }
            }
        selectedMatches.addAll(ownedWithPendingPayments)

        val pendingJoinRequestsMatches = this.matches // Pending request approval.
            .filterNot { selectedMatches.contains(it) }
            .filter { match ->
                match.joinRequestsInfo.status == MatchJoinRequestInfoStatus.open &&
                    match.joinRequestsInfo.requestFor(userId) != null
            }
            .filterNot { it.userIsPlayer(userId) }
        val myPendingJoinRequestsMatches = pendingJoinRequestsMatches
            .filter { match ->
                val myRequest = match.joinRequestsInfo.requestFor(userId)
                myRequest?.status == MatchJoinRequestStatus.pending
            }
        val myApprovedJoinRequestsMatches = pendingJoinRequestsMatches // Approved request.
            .filter { match ->
                val myRequest = match.joinRequestsInfo.requestFor(userId)
                myRequest?.status == MatchJoinRequestStatus.approved
            }
        // Both pending and approved request matches are claimed together, so neither can also
        // appear as a vote or upcoming match.
        selectedMatches.addAll(pendingJoinRequestsMatches)

        // Selects matches where the user is a player and at least one pending, voteable request
        // has no vote from the user yet.
        val voteableMatches = this.matches // Vote.
            .filterNot { selectedMatches.contains(it) }
            .filter { match ->
                match.joinRequestsInfo.status == MatchJoinRequestInfoStatus.open && match.hasEmptySpace
            }
            .filter { match ->
                match.joinRequestsInfo.requests.any { request ->
                    request.status == MatchJoinRequestStatus.pending &&
                        request.votingAllowed &&
                        request.voteFrom(userId) == null
                }
            }
            .filter { match -> match.userIsPlayer(userId) }
        selectedMatches.addAll(voteableMatches)

        // Selects pending or in-progress matches the user plays in that no earlier bucket claimed;
        // these become seeMatch rows.
        val playableMatches = this.matches // Upcoming match.
            .filterNot { selectedMatches.contains(it) }
            .filter { match ->
                listOf(MatchStatus.pending, MatchStatus.inProgress)
                    .contains(match.status)
            }
            .filter { match -> match.userIsPlayer(userId) }
        selectedMatches.addAll(playableMatches)

        // Selects played matches regardless of the user's team, which become addMatchResult rows.
        val playedMatches = this.matches // Add result.
            .filterNot { selectedMatches.contains(it) }
            .filter { match -> MatchStatus.played == match.status }
        selectedMatches.addAll(playedMatches)

        // Selects validating matches where a validation request exists and the requester is not on
        // the user's team, so the user's side is the one to confirm.
        val validatingMatches = this.matches // Confirm result.
            .filterNot { selectedMatches.contains(it) }
            .filter { match -> MatchStatus.validating == match.status }
            .filter { match ->
                val validatorId = match.validationRequestUserId
                val myTeam = match.teamFor(userId)
                validatorId != null && myTeam != null &&
                    !myTeam.players.any { player -> player.userId == validatorId }
            }
        selectedMatches.addAll(validatingMatches)

        val allItems = mutableListOf<HomePendingActionItem>()
        // The order of this list is the display order, and it differs from the precedence order
        // used above. For example, unpaid-partner rows come before the user's own payment rows,
        // and pending join requests come last.
        allItems.addAll(
            listOf(
                this.debts
                    .withoutRange(1)
                    .map(this::mapActionItems),
                ownedWithPendingPayments.map { this.mapActionItems(it, actionType = HomePendingActionItemActionType.matchPartnersUnpaidRegistrations) },
                matchesToPay.map { this.mapActionItems(it, actionType = HomePendingActionItemActionType.payMatchRegistration) },
                myApprovedJoinRequestsMatches.map { this.mapActionItems(it, actionType = HomePendingActionItemActionType.approvedMatchJoinRequest) },
                voteableMatches.map { this.mapActionItems(it, actionType = HomePendingActionItemActionType.voteMatchJoinRequest) },
                validatingMatches.map { this.mapActionItems(it, actionType = HomePendingActionItemActionType.confirmMatchResult) },
                playedMatches.map { this.mapActionItems(it, actionType = HomePendingActionItemActionType.addMatchResult) },
                matchesWithEmptySpace.map { this.mapActionItems(it, actionType = HomePendingActionItemActionType.addMatchPlayer) },
                playableMatches.map { this.mapActionItems(it, actionType = HomePendingActionItemActionType.seeMatch) },
                this.tournaments.map(this::mapActionItems),
                this.lessons.map(this::mapActionItems),
                myPendingJoinRequestsMatches.map { this.mapActionItems(it, actionType = HomePendingActionItemActionType.pendingMatchJoinRequest) }
            ).flatten()
        )

        // The ordered list is passed through withoutRange(3) before it is returned to updateView.
        return allItems.withoutRange(3)
    }

    private fun mapActionItems(debt: Debt): HomePendingActionItem {
        // Sums every cached debt, not only the one passed in, starting from zero in that debt's
        // currency. For example, debts of 5 and 7.50 give a title with a total of 12.50.
        val debtsPricesWithCurrency = this.debts.fold(Price(BigDecimal.ZERO, debt.price.currency)) { result, current ->
            result + current.price
        }
        return HomePendingActionItem(
            data = this.debts,
            title = getString(
                R.string.home_pending_actions_debt_description,
                debtsPricesWithCurrency.formattedDescription()
            ),
            actionType = HomePendingActionItemActionType.seeDebts
        )
    }

    private fun mapActionItems(match: Match, actionType: HomePendingActionItemActionType): HomePendingActionItem {
        // Uses the tenant name when present, otherwise the location, otherwise an empty string.
        val facility = match.tenant?.name ?: match.location ?: ""
        val date = match.startDate.formattedDate("E d MMMM")
        return HomePendingActionItem(
            data = match,
            title = listOf(match.resourceName, facility, date)
                .mapNotNullCatching { it }
                .joinWithSeparator(" ")
                .trim(),
            actionType = actionType
        )
    }

    private fun mapActionItems(tournament: Tournament): HomePendingActionItem {
        // Tournament and lesson titles are "name date" from the tenant name and the same E d MMMM
        // date pattern as matches.
        val name = tournament.tenant.name
        val date = tournament.startDate.formattedDate("E d MMMM")
        return HomePendingActionItem(
            data = tournament,
            title = "$name $date",
            actionType = HomePendingActionItemActionType.seeTournament
        )
    }

    private fun mapActionItems(lesson: Lesson): HomePendingActionItem {
        val name = lesson.tenant.name
        val date = lesson.startDate.formattedDate("E d MMMM")
        return HomePendingActionItem(
            data = lesson,
            title = "$name $date",
            actionType = HomePendingActionItemActionType.seeLesson
        )
    }

    private fun welcomeTitle(pendingActions: List<HomePendingActionItem>): String {
        val matchesPlayedCount = this.matchesPlayedCount
        val lessonsPlayedCount = this.lessonsPlayedCount
        val tournamentsPlayedCount = this.tournamentsPlayedCount
        // If any count is null, the generic past-matches greeting is returned.
        if (matchesPlayedCount == null || lessonsPlayedCount == null || tournamentsPlayedCount == null) {
            return getString(R.string.home_pending_actions_welcome_with_past_matches)
        }
        // Future activity means pending or in-progress matches, or any loaded tournament or
        // lesson, since those were fetched only in active statuses.
        val hasFutureActivities = listOf<List<Any>>(
            this.matches.filter { match -> listOf(MatchStatus.pending, MatchStatus.inProgress).contains(match.status) },
            this.tournaments,
            this.lessons
        ).flatten().isNotEmpty()
        val pastActivitiesCount = matchesPlayedCount + lessonsPlayedCount + tournamentsPlayedCount
        // Branches are checked in order. Any pending action wins. Then zero past activities gives
        // the no-activity text, then future activity, then a first-played message. For example,
        // counts 1, 0, 0 with no actions and nothing upcoming give the first-activity text with
        // "match". Counts 2, 0, 0 fall through to the past-matches text.
        return when {
            pendingActions.count() > 0 -> getString(R.string.home_pending_actions_welcome_with_pending_actions)
            pastActivitiesCount == 0 -> getString(R.string.home_pending_actions_welcome_no_activity)
            hasFutureActivities -> getString(R.string.home_pending_actions_welcome_with_future_activity)
            // A match count of exactly 1 is checked before lessons and tournaments, so with one
            // match and one lesson played the match wording is used.
            matchesPlayedCount == 1 -> getString(
                R.string.home_pending_actions_welcome_first_activity_played,
                getString(R.string.home_pending_actions_match).toLowerCase()
            )
            lessonsPlayedCount == 1 -> getString(
                R.string.home_pending_actions_welcome_first_activity_played,
                getString(R.string.home_pending_actions_lesson).toLowerCase()
            )
            tournamentsPlayedCount == 1 -> getString(
                R.string.home_pending_actions_welcome_first_activity_played,
                getString(R.string.home_pending_actions_tournament).toLowerCase()
            )
            else -> getString(R.string.home_pending_actions_welcome_with_past_matches)
        }
    }

    // Compares two match lists position by position, using only id, status, registration status,
    // registration info and join-request info. Other fields, such as the start date, can change
    // without triggering a re-render. The same matches in a different order count as different.
    private fun List<Match>.sameMatches(matches: List<Match>): Boolean {
        if (this.size != matches.size) {
            return false
        }
        // The fold keeps visiting every index after the first mismatch, but once result is false
        // it stays false.
        return this.foldIndexed(true) { index, result, currentMatch ->
            val incomingMatch = matches[index]
            result && currentMatch.id == incomingMatch.id &&
                currentMatch.status == incomingMatch.status &&
                currentMatch.registrationStatus == incomingMatch.registrationStatus &&
                currentMatch.registrationInfo == incomingMatch.registrationInfo &&
                currentMatch.joinRequestsInfo == incomingMatch.joinRequestsInfo
        }
    }
}
