/*
 * Drives a profile's matches section: it loads a results summary and a page of recent matches for
 * the selected user and sport, then maps them into one view state. viewPresented starts loadAll
 * and re-runs it whenever the selected sport or user changes. loadAll starts two independent
 * loads, one for the summary and one for the matches. Each load sets its loading flag, stores its
 * results in fields, clears the flag and calls updateView. updateView rebuilds the whole state
 * from those fields, so the two loads may finish in either order. Tapping a match, player or
 * action goes through the coordinator to the tab bar navigation manager and sends an app event.
 */
package com.gardator.modules.profile.presenter

import com.dalsatia.model.Id
import com.dalsatia.model.Match
import com.dalsatia.model.MatchJoinRequest
import com.dalsatia.model.MatchJoinRequestStatus
import com.dalsatia.model.MatchPlayer
import com.dalsatia.model.MatchResultSummary
import com.dalsatia.model.MatchStatus
import com.dalsatia.model.MatchTeam
import com.dalsatia.model.MatchVisibility
import com.dalsatia.model.SportId
import com.dalsatia.model.User
import com.dalsatia.model.emptySpaces
import com.dalsatia.model.hasEmptySpace
import com.dalsatia.model.maxPlayers
import com.dalsatia.model.players
import com.dalsatia.model.registrationAllowed
import com.dalsatia.model.teamFor
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IUserService
import com.dalsatia.service.configurationFor
import com.dalsatia.service.request.MatchFetchOptions
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.resourcePropertiesDescription
import com.gardator.R
import com.gardator.common_utils.extension.anemone.fullTeamName
import com.gardator.common_utils.extension.anemone.isPlayer
import com.gardator.common_utils.extension.anemone.levelRestrictionDescription
import com.gardator.common_utils.extension.anemone.registrationFor
import com.gardator.common_utils.extension.mozart.share
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.excludingElement
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.profile.coordinator.IProfileCoordinator
import com.gardator.modules.profile.model.ProfileMatchesJoinRequestState
import com.gardator.modules.profile.model.ProfileMatchesMatchItem
import com.gardator.modules.profile.model.ProfileMatchesMatchPlayerItem
import com.gardator.modules.profile.model.ProfileMatchesMatchRowItem
import com.gardator.modules.profile.model.ProfileMatchesMatchState
import com.gardator.modules.profile.model.ProfileMatchesMatchTeamItem
import com.gardator.modules.profile.model.ProfileMatchesMatchesState
import com.gardator.modules.profile.model.ProfileMatchesResultState
import com.gardator.modules.profile.model.ProfileMatchesState
import com.gardator.modules.profile.model.ProfileMatchesSummaryItem
import com.gardator.modules.profile.model.ProfileMatchesSummaryState
import com.gardator.modules.profile.model.ProfileSelection
import com.gardator.modules.profile.view.IProfileMatchesView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.gardator.mozart.managers.share.IShareManager
import com.gardator.mozart.managers.event.IAppEventManager
import com.synedor.extensions.formattedDay
import com.synedor.extensions.formattedTime
import com.synedor.utils.Context

class ProfileMatchesPresenter(
    val profile: ProfileSelection,
    val coordinator: IProfileCoordinator,
    val appEventManager: IAppEventManager,
    val messageBarManager: IMessageBarManager,
    val navigationManager: ITabBarNavigationManager,
    val shareManager: IShareManager,
    val configurationService: IConfigurationService,
    val levelService: ILevelService,
    val matchService: IMatchService,
    val userService: IUserService,
) : Presenter<IProfileMatchesView>() {
    /**
     * Each loading flag is only consulted when its section has no data to show. Existing data
     * therefore keeps rendering during a reload instead of a spinner.
     */
    private var loadingSummary = false
    private var loadingMatches = false

    /**
     * The user and sport of the last successful matches load. loadAll compares against them to
     * detect a change, and both state mappers use loadedUserId as the user to evaluate matches
     * for.
     */
    var loadedUserId: Id? = null
    var loadedSportId: SportId? = null

    /**
     * Holds the two selection subscriptions made in viewPresented, so viewDismissed can drop them
     * together.
     */
    val disposal = Disposal()

    /**
     * Filled only by loadSummary. summaryMatches holds at most one page of 10 confirmed matches,
     * while summary carries the server's overall totals.
     */
    var summary: MatchResultSummary? = null
    var summaryMatches: List<Match> = emptyList()

    var matches: List<Match> = emptyList()

    /**
     * Cache of users appearing in loaded matches. It is only appended to, and mapPlayerItem reads
     * it to prefer a user's name and picture over the player's own fields.
     */
    var users: List<User> = emptyList()

    override fun viewPresented() {
        super.viewPresented()

        // The current values are skipped because loadAll is called directly below; each later
        // change reloads both sections.
        profile.selectedSport.observeSkippingFirst { loadAll() }.addTo(disposal)
        profile.userId.observeSkippingFirst { loadAll() }.addTo(disposal)

        loadAll()
        // When both ids are present, loadAll has already set both loading flags, so this first
        // render shows loading for any section that is still empty.
        updateView()
    }

    override fun viewDismissed() {
        super.viewDismissed()

        // After this call, selection changes no longer trigger reloads. Loads already in flight
        // still reach updateView, which only reaches the view through a null-safe call.
        disposal.disposeAll()
    }

    fun showMatch(item: ProfileMatchesMatchItem, action: String? = null) {
        (item.data as? Match)?.let { match ->
            coordinator.matchDetailIntent(match, action)?.let { navigationManager.show(it) }
            // The event is sent even when the coordinator returns no intent and nothing is shown.
            appEventManager.sendEvent(AppEvent.profileMatchOpen(profile))
        }
    }

    fun showPlayerProfile(item: ProfileMatchesMatchPlayerItem) {
        when (item) {
            is ProfileMatchesMatchPlayerItem.gardator -> {
                // Tapping the profile's own user does nothing. Only players whose user is in the
                // users cache lead to a profile.
                if (item.id == profile.userId.value?.value) return

                users.find { it.id.description == item.id }?.let { user ->
                    val sportId = profile.selectedSport.value
                    val intent = coordinator.profileUserIntent(user, sportId?.id)
                    navigationManager.show(intent)
                }
            }
            is ProfileMatchesMatchPlayerItem.anonymous -> {
                // Players without a user id have no profile to open, so an error message is shown
                // instead.
                val errorMessage = Context.getString2(R.string.profile_user_no_gardator_error_message)
                messageBarManager.showError(errorMessage)
            }
            is ProfileMatchesMatchPlayerItem.emptyPlace -> { /*Do nothing*/
            }
        }
    }

    fun showSearchTab() {
        // find returns the first tab in tab order whose id is either "search" or "home". Nothing
        // happens on someone else's profile or when neither tab exists.
        val searchTabItem = navigationManager.tabItems.find { it.id == "search" || it.id == "home" }
        if (profile.isOwnProfile && searchTabItem != null) {
            navigationManager.selectTab(searchTabItem)
        }
    }

    fun showMatchesSummary() {
        appEventManager.sendEvent(AppEvent.profileMatchSummaryOpen(profile))
    }

    fun showMatchesEffectiveness() {
        appEventManager.sendEvent(AppEvent.profileMatchEffectivenessOpen(profile))
    }

    fun showAllMatches() {
        if (!profile.isOwnProfile) return

        // The full match list is only reachable from the user's own profile.
        coordinator.userMatchesIntent()?.let { navigationManager.show(it) }
    }

    fun shareMatch(item: ProfileMatchesMatchItem) {
        (item.data as? Match)?.let { match ->
            val levelRestriction = levelService.configurationFor(match.sportId)?.maxValue
            val levelDescription = match.levelRestrictionDescription(levelRestriction)
            val sportName =
                configurationService.configuration?.configurationForSport(match.sportId)?.name
                    ?: match.sportId.value
            shareManager.share(match, sportName, levelDescription)

            appEventManager.sendEvent(AppEvent.profileMatchesMatchShare(match))
        }
    }

    fun openChatMatch(item: ProfileMatchesMatchItem) {
        (item.data as? Match)?.let { match ->
            coordinator.chatDetailIntent(match.id)?.let {
                navigationManager.show(it)
            }

            appEventManager.sendEvent(AppEvent.profileMatchesMatchOpenChat(match))
        }
    }

    fun addResultMatch(item: ProfileMatchesMatchItem) {
        (item.data as? Match)?.let { match ->
            coordinator.matchDetailIntent(match, "edit_players")?.let { navigationManager.show(it) }
            appEventManager.sendEvent(AppEvent.profileMatchesMatchAddResult(match))
        }
    }

    fun confirmResultMatch(item: ProfileMatchesMatchItem) {
        (item.data as? Match)?.let { match ->
            coordinator.matchDetailIntent(match, "validate")?.let { navigationManager.show(it) }
            appEventManager.sendEvent(AppEvent.profileMatchesMatchConfirmResult(match))
        }
    }

    /**
     * Reloads both sections for the current selection.
     */
    private fun loadAll() {
        val userId = profile.userId.value
        val sportId = profile.selectedSport.value?.id
        // Without a user or sport, the data is cleared and an empty state is rendered without
        // fetching. The users cache and the loaded ids are kept.
        if (userId == null || sportId == null) {
            summary = null
            summaryMatches = emptyList()
            matches = emptyList()

            loadingSummary = false
            loadingMatches = false
            updateView()
            return
        }

        // Data is cleared only when the pair differs from the last loaded one. A reload for the
        // same pair keeps old items visible until the new ones arrive.
        if (loadedUserId != userId || loadedSportId != sportId) {
            summary = null
            summaryMatches = emptyList()
            matches = emptyList()
        }

        loadSummary(userId, sportId)
        loadMatches(userId, sportId)
    }

    private fun loadSummary(userId: Id, sportId: SportId) {
        loadingSummary = true

        // Confirmed matches of the user in the selected sport, first page of 10. These are the
        // sample from which mapSummaryState computes effectiveness.
        val fetchOptions = MatchFetchOptions.confirmed(userId)
            .with(sportId)
            .disablingPriceCalculation()

        val paginationOptions = PaginationOptions()
            .withSize(10)

        // Both requests must succeed. If either fails, the error is shown and neither field
        // changes, but the flag is still cleared and the view refreshed.
        whenAll(
            matchService.fetchMatches(fetchOptions, paginationOptions, null),
            matchService.fetchMatchResultsSummary(userId, listOf(sportId))
        ).onFulfilled { (matches, summary) ->
            summaryMatches = matches
            this.summary = summary
        }
            .fail { messageBarManager.showError(it) }
            .always {
                loadingSummary = false
                updateView()
            }
    }

    /**
     * The own profile lists every match the user is involved in except canceled ones. Another
     * user's profile lists only played matches, with canceled, pending and in-progress statuses
     * excluded.
     */
    private fun matchesFetchOptions(userId: Id, sportId: SportId) =
        if (profile.isOwnProfile) {
            val status = MatchStatus.all.removing(MatchStatus.canceled).toList()
            MatchFetchOptions.involved(userId, status).with(sportId).disablingPriceCalculation()
        } else {
            val status = MatchStatus.all.removing(
                listOf(
                    MatchStatus.canceled,
                    MatchStatus.pending,
                    MatchStatus.inProgress
                )
            )
            MatchFetchOptions.played(userId, status).with(sportId).disablingPriceCalculation()
        }

    private fun loadMatches(userId: Id, sportId: SportId) {
        loadingMatches = true

        val fetchOptions = matchesFetchOptions(userId, sportId)
            .disablingPriceCalculation()

        val paginationOptions = PaginationOptions()
            .withSize(10)

        matchService.fetchMatches(fetchOptions, paginationOptions, null)
            .flatMap { matches ->
                val usersIds = mutableListOf<Id>()
                // Gathers the user ids of every player in every match; mapNotNullCatching drops
                // players without one.
                matches.forEach { match -> usersIds.addAll(match.players.mapNotNullCatching { it.userId }) }

                // Only ids not already cached are requested. For example, if players A, B, A and C
                // appear and B is cached, the request is for A and C.
                val toFetchIds = usersIds.distinct().removing(users.map { it.id })
                whenAll(
                    Promise(matches),
                    userService.searchUsers(toFetchIds).thenReturn(emptyList())
                )
            }
            .onFulfilled { (matches, users) ->
                this.users += users
                this.matches = matches

                // The loaded pair is recorded only after a successful matches load, so a failed
                // load keeps the previous pair.
                this.loadedUserId = userId
                this.loadedSportId = sportId
            }
            .fail { messageBarManager.showError(it) }
            .always {
                loadingMatches = false
                updateView()
            }
    }

    private fun updateView() {
        val isOwnProfile = profile.isOwnProfile

        val matchesState = mapMatchesState()
        val summaryState = mapSummaryState()

        val viewState = ProfileMatchesState(isOwnProfile, matchesState, summaryState)
        view?.setState(viewState)
    }

    private fun mapMatchesState(): ProfileMatchesMatchesState {
        val userId = loadedUserId
        // Items need the loaded user id to evaluate badges and states. Loaded data wins over
        // loading; with no data and no load running, the section is empty.
        if (userId != null && matches.size > 0) {
            val items = matches.map { mapMatchItem(it, userId) }

            // Counts the items whose pendingAction was true.
            val pendingActionsCount = items.filter { it.showBadge }.size
            return ProfileMatchesMatchesState.loaded(items, pendingActionsCount)
        } else if (loadingMatches) {
            return ProfileMatchesMatchesState.loading
        }
        return ProfileMatchesMatchesState.empty
    }

    private fun mapSummaryState(): ProfileMatchesSummaryState {
        val userId = loadedUserId
        val summary = summary
        // All three conditions must hold, and requiring at least one sample match keeps the
        // division below from ever having a zero divisor.
        if (userId != null && summaryMatches.size > 0 && summary != null) {
            // The user can be on either team, so a match counts as won when the winner team includes the user
            val won = summaryMatches.filter { match ->
                match.winnerTeam()?.players?.any { it.userId == userId } == true
            }.size
            // Effectiveness is the fraction of the sample won. For example, 3 wins in 10 sampled
            // matches gives 0.3. The item combines the server's played and won totals with the
            // sample's size and win count.
            val effectiveness = won.toDouble() / summaryMatches.size
            val summary = ProfileMatchesSummaryItem(
                summary.played,
                summary.won,
                summaryMatches.size,
                won,
                effectiveness
            )
            return ProfileMatchesSummaryState.loaded(summary)
        } else if (loadingSummary) {
            return ProfileMatchesSummaryState.loading
        }
        return ProfileMatchesSummaryState.empty
    }

    private fun mapMatchItem(match: Match, userId: Id): ProfileMatchesMatchItem {
        val pendingAction = pendingAction(match, userId)

        val teamItems = match.teams.map { mapTeamItem(match, userId, it) }

        // Images are shown when more than 4 players fit, or when the maximum is unknown, since
        // null becomes Integer.MAX_VALUE. A 4-player match therefore hides images.
        val shouldShowPlayersImages = (match.maxPlayers ?: Integer.MAX_VALUE) > 4
        val state = mapMatchState(match, userId)

        return ProfileMatchesMatchItem(
            data = match,
            tabsEnabled = profile.isOwnProfile,
            showBadge = pendingAction,
            showPlayersImages = shouldShowPlayersImages,
            teams = teamItems,
            state = state
        )
    }

    fun mapTeamItem(
        match: Match,
        userId: Id,
        team: MatchTeam,
    ): ProfileMatchesMatchTeamItem {
        val playerItems = team.players.map { mapPlayerItem(match, it) }.toMutableList()

        // A team below its minimum is padded up to that minimum. For example, 1 player with
        // minPlayers 3 adds 2 empty slots. Otherwise, a single empty slot is added only if the
        // team has space and the match still allows registration.
        if (playerItems.size < team.minPlayers) {
            // The range yields one index per missing player, and each index becomes one empty-slot
            // item.
            val emptyPlayers = (playerItems.size until team.minPlayers).mapNotNullCatching {
                ProfileMatchesMatchPlayerItem.emptyPlace(
                    Context.getString2(R.string.match_players_slot_empty)
                )
            }
            playerItems.addAll(emptyPlayers)
        } else if (team.hasEmptySpace && match.registrationAllowed) {
            playerItems.add(
                ProfileMatchesMatchPlayerItem.emptyPlace(
                    Context.getString2(R.string.match_players_slot_empty)
                )
            )
        }

        val name = match.fullTeamName(team)
        return ProfileMatchesMatchTeamItem(name, playerItems)
    }

    fun mapPlayerItem(
        match: Match,
        player: MatchPlayer,
    ): ProfileMatchesMatchPlayerItem {
        // Players with a user id become tappable items. They use the cached user's name and
        // picture when available, otherwise the player's own fields, and an empty name as a last
        // resort.
        return if (player.userId != null) {
            val user = users.find { it.id == player.userId }
            val id = player.userId!!.value
            val name = user?.fullName ?: player.name ?: ""
            val image = user?.picture ?: player.picture
            val levelValue = player.levelValue?.toPlainString()
            // isMe compares against the profile's user, not loadedUserId.
            val isMe = player.userId == profile.userId.value
            ProfileMatchesMatchPlayerItem.gardator(
                id,
                name,
                image,
                levelValue,
                isMe
            )
        } else {
            ProfileMatchesMatchPlayerItem.anonymous(player.name ?: "", player.levelValue?.toPlainString())
        }
    }

    /**
     * Chooses a match's state in a fixed order. Canceled comes first, then a join request by a
     * non-player, then pending payment, then a single open place. Only after those is the match
     * classified by status.
     */
    fun mapMatchState(match: Match, userId: Id): ProfileMatchesMatchState {
        val timeZone = match.tenant?.address?.timeZone
        val startDay = match.startDate.formattedDay("MMM dd", timeZone)
        val hourRange = "${match.startDate.formattedTime(timeZone)} - ${
            match.endDate.formattedTime(
                timeZone
            )
        }"
        // Combined as "<day> | <start> - <end>", with the day formatted as "MMM dd" and all parts
        // in the tenant's time zone when one is known.
        val date = "$startDay | $hourRange"

        // The place falls back from the tenant name to the free-text location, and then to an
        // empty string.
        val place = match.tenant?.name ?: match.location ?: ""

        val category = ""

        val tenantResource = match.resourceName
        // Court labels prefer the tenant's resource name, then the configured resource
        // description, then "-".
        val resource = configurationService.resourcePropertiesDescription(match)

        if (match.status == MatchStatus.canceled) {
            return ProfileMatchesMatchState.canceled(
                date,
                place
            )
        }

        val joinRequest = match.joinRequestsInfo.requestFor(userId)
        // A join request is shown only while the user is not yet a player in the match.
        if (!match.isPlayer(userId) && joinRequest != null) {
            return ProfileMatchesMatchState.joinRequested(
                date = date,
                place = place,
                state = mapJoinRequestStatus(joinRequest)
            )
        }

        if (shouldShowPendingPaymentState(match, userId)) {
            return ProfileMatchesMatchState.pendingPayment(
                date = date,
                place = place,
                court = tenantResource ?: resource ?: "-",
                category = if (tenantResource != null) (resource ?: "-") else category
            )
        }

        // This applies only to the user's own visible pending match with exactly one space left,
        // which is shown as "1".
        if (profile.isOwnProfile && match.status == MatchStatus.pending && match.visibility == MatchVisibility.visible && match.emptySpaces == 1) {
            return ProfileMatchesMatchState.emptyPlaces(
                date,
                place,
                "1"
            )
        }

        val teams = mapMatchResultRows(match, userId)

        return when (match.status) {
            MatchStatus.pending -> ProfileMatchesMatchState.completed(
                date,
                tenantResource ?: resource ?: "-",
                place,
            )
            MatchStatus.inProgress -> ProfileMatchesMatchState.completed(
                date,
                tenantResource ?: resource ?: "-",
                place,
            )
            MatchStatus.played -> ProfileMatchesMatchState.addResult(date)
            MatchStatus.validating -> ProfileMatchesMatchState.results(
                date,
                teams,
                ProfileMatchesResultState.needsConfirmation
            )
            MatchStatus.confirmed -> {
                // A drawn team takes priority. Otherwise, a team without any result marks the
                // confirmed result as wrong.
                if (match.teams.any { it.teamResult == MatchTeam.Result.drawn }) {
                    ProfileMatchesMatchState.results(date, teams, ProfileMatchesResultState.draw)
                } else if (match.teams.any { it.teamResult == null }) {
                    ProfileMatchesMatchState.results(date, teams, ProfileMatchesResultState.wrong)
                } else {
                    ProfileMatchesMatchState.results(
                        date,
                        teams,
                        ProfileMatchesResultState.confirmed
                    )
                }
            }
            MatchStatus.expired -> ProfileMatchesMatchState.results(
                date,
                teams,
                ProfileMatchesResultState.withoutResult
            )
            MatchStatus.rejected -> ProfileMatchesMatchState.results(
                date,
                teams,
                ProfileMatchesResultState.wrong
            )
            MatchStatus.canceled -> ProfileMatchesMatchState.completed(
                date,
                tenantResource ?: resource ?: "-",
                place,
            )
        }
    }

    /**
     * Builds one row per team. Each row holds that team's score in every result, with null where a
     * result has no score for the team.
     */
    private fun mapMatchResultRows(
        match: Match,
        userId: Id,
    ): List<ProfileMatchesMatchRowItem> {
        val winner = match.winnerTeam()

        return match.teams.map { team ->
            val values = match.results.map { result -> result.scores.find { it.teamId == team.id }?.score }
            // A trophy icon appears only on the user's team when a winner exists: green if that
            // team won, red if it lost.
            val resultDrawable = if (winner != null && team.players.any { it.userId == userId }) {
                if (winner == team) R.drawable.ic_asset_winner_green else R.drawable.ic_asset_winner_red
            } else null

            ProfileMatchesMatchRowItem(resultDrawable, values)
        }
    }

    /**
     * Applies only on the own profile. It is true when the user's own registration is payable, or
     * when the user owns the match and any registration is payable.
     */
    private fun shouldShowPendingPaymentState(match: Match, userId: Id): Boolean {
        if (!profile.isOwnProfile) return false

        val owner = match.ownerId
        val payableRegistrations = match.registrationInfo.registrations.filter { it.payable }
        val registration = match.registrationFor(userId)
        return if (registration?.payable == true) true
        else userId == owner && payableRegistrations.size > 0
    }

    /**
     * Decides the badge on own-profile items. A played match always needs a result.
     */
    private fun pendingAction(match: Match, userId: Id): Boolean {
        if (!profile.isOwnProfile) return false

        return when (match.status) {
            MatchStatus.validating -> {
                // While a match is validating, the badge shows only if the user is on a team and
                // the user who requested validation is not on that team. If no validation
                // requester is set, there is no badge.
                val team = match.validationRequestUserId?.let { match.teamFor(userId) }
                team?.let { !it.players.any { player -> player.userId == match.validationRequestUserId } } ?: false
            }
            MatchStatus.played -> true
            MatchStatus.pending, MatchStatus.inProgress, MatchStatus.confirmed, MatchStatus.rejected, MatchStatus.expired -> {
                // For these statuses, the badge means the user still has a payable registration.
                match.registrationInfo.registrations.any { it.userId == userId && it.payable }
            }
            MatchStatus.canceled -> false
        }
    }

    /**
     * A one-to-one mapping of join request statuses to view states.
     */
    private fun mapJoinRequestStatus(joinRequest: MatchJoinRequest): ProfileMatchesJoinRequestState {
        return when (joinRequest.status) {
            MatchJoinRequestStatus.approved -> ProfileMatchesJoinRequestState.approved
            MatchJoinRequestStatus.rejected -> ProfileMatchesJoinRequestState.rejected
            MatchJoinRequestStatus.pending -> ProfileMatchesJoinRequestState.pending
        }
    }
}
