/*
 * Loads the matches of the selected profile user for the selected sport and turns them into view
 * state, with an item per match, its teams and players, and a status card. A change of user or
 * sport triggers loadAll, which calls loadMatches; that fetches one page of matches, then the
 * players' users not yet cached, and stores both before updateView maps everything through
 * mapMatchesState and mapMatchItem. A request counter shared by loadAll and loadMatches drops
 * responses from superseded loads. The public item actions turn a tapped match or player into a
 * navigation intent, share sheet or error message. viewPresented starts the observers, and
 * viewDismissed disposes them.
 */
package com.gardator.modules.social.profile.presenter

import com.dalsatia.model.Id
import com.dalsatia.model.Match
import com.dalsatia.model.MatchJoinRequest
import com.dalsatia.model.MatchJoinRequestStatus
import com.dalsatia.model.MatchPlayer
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
import com.gardator.common_utils.extension.anemone.fullTeamName
import com.gardator.common_utils.extension.anemone.isPlayer
import com.gardator.common_utils.extension.anemone.levelRestrictionDescription
import com.gardator.common_utils.extension.anemone.registrationFor
import com.gardator.common_utils.extension.mozart.share
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.excluding
import com.gardator.foundation.extension.excludingElement
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.social.R
import com.gardator.modules.social.coordinator.SocialIntentProvider
import com.gardator.modules.social.profile.model.ProfileSelection
import com.gardator.modules.social.profile.model.SocialProfileMatchesJoinRequestState
import com.gardator.modules.social.profile.model.SocialProfileMatchesMatchItem
import com.gardator.modules.social.profile.model.SocialProfileMatchesMatchPlayerItem
import com.gardator.modules.social.profile.model.SocialProfileMatchesMatchRowItem
import com.gardator.modules.social.profile.model.SocialProfileMatchesMatchState
import com.gardator.modules.social.profile.model.SocialProfileMatchesMatchTeamItem
import com.gardator.modules.social.profile.model.SocialProfileMatchesMatchesState
import com.gardator.modules.social.profile.model.SocialProfileMatchesResultState
import com.gardator.modules.social.profile.model.SocialProfileMatchesState
import com.gardator.modules.social.profile.view.ISocialProfileMatchesView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.gardator.mozart.managers.share.IShareManager
import com.synedor.extensions.formattedDay
import com.synedor.extensions.formattedTime
import com.synedor.utils.Context
import com.gardator.modules.social.extension.view

class SocialProfileMatchesPresenter(
    private val profile: ProfileSelection,

    private val externalIntentProvider: SocialIntentProvider.External,
    private val internalIntentProvider: SocialIntentProvider.Internal,

    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,

    private val navigationManager: ITabBarNavigationManager,

    private val shareManager: IShareManager,

    private val configurationService: IConfigurationService,
    private val levelService: ILevelService,
    private val matchService: IMatchService,
    private val userService: IUserService
) : Presenter<ISocialProfileMatchesView>() {

    /**
     * Holds the selection observers added in viewPresented so viewDismissed can stop them
     * together.
     */
    private val disposal = Disposal()

    /**
     * True while the latest load is outstanding; mapMatchesState shows the loading state only when
     * there are no matches to show.
     */
    private var loadingMatches = false
    /**
     * Each load takes the next value, and each callback compares its captured value with this one.
     * Example: a load takes 1, the sport changes and a second load takes 2; when the first
     * finishes, 1 != 2, so its result and its loading reset are ignored.
     */
    private var matchesRequest = 0
    /**
     * The user and sport that the current matches belong to, set only when the latest request
     * succeeds. loadAll compares against them to decide whether to clear the list, and
     * mapMatchesState uses the user id for mapping.
     */
    private var loadedUserId: Id? = null
    private var loadedSportId: SportId? = null

    private var matches = listOf<Match>()

    /**
     * Users fetched for match players. The shown code only appends to it; it supplies player names
     * and pictures and excludes already-known ids from later searches.
     */
    private var users = listOf<User>()

    override fun viewPresented() {
        super.viewPresented()

        // Both selection sources trigger the same full reload; the direct call below performs the
        // first load when the view appears.
        profile.selectedSport.observeSkippingFirst { loadAll() }.addTo(disposal)
        profile.userId.observeSkippingFirst { loadAll() }.addTo(disposal)

        loadAll()
    }

    override fun viewDismissed() {
        super.viewDismissed()

        // After this no selection change reloads, but a fetch already running still reaches
        // updateView, which does nothing without a view.
        disposal.dispose()
    }

    /**
     * Nothing happens unless the item carries a Match and the provider returns an intent; action
     * is passed on to the match detail screen.
     */
    fun showMatch(item: SocialProfileMatchesMatchItem, action: String? = null) {
        val match = item.data as? Match ?: return

        val intent = externalIntentProvider.matchDetailIntent(match, action) ?: return
        navigationManager.show(intent)
    }

    fun showPlayerProfile(item: SocialProfileMatchesMatchPlayerItem) {
        when (item) {
            is SocialProfileMatchesMatchPlayerItem.emptyPlace -> {
                // Nothing to do
            }
            is SocialProfileMatchesMatchPlayerItem.gardator -> {

                // Tapping the profile's own user does nothing.
                if (item.id == profile.userId.value?.value) return

                // Only players whose user is in the cache can be opened; the profile's selected
                // sport is passed along when there is one.
                val user = users.find { it.id.description == item.id } ?: return
                val intent = internalIntentProvider.playerSocialProfileIntent(
                    user = user,
                    sport = profile.selectedSport.value?.id
                )
                navigationManager.show(navigationIntent = intent)
            }
            is SocialProfileMatchesMatchPlayerItem.anonymous -> {

                messageBarManager.showError(
                    message = Context.getString2(R.string.profile_user_no_gardator_error_message)
                )
            }
        }
    }

    /**
     * Opens the chat keyed by the match id, or does nothing if the provider has no intent.
     */
    fun openChatMatch(item: SocialProfileMatchesMatchItem) {
        val match = item.data as? Match ?: return

        val intent = externalIntentProvider.chatDetailIntent(matchId = match.id) ?: return
        navigationManager.show(intent)
    }

    fun showSearchTab() {
        // Takes the first tab in tab order whose id is either "search" or "home", and switches to
        // it only on the viewer's own profile.
        val tabItem = navigationManager.tabItems.firstOrNull {
            it.id == "search" || it.id == "home"
        }

        if (profile.isOwnProfile && tabItem != null) {
            navigationManager.selectTab(tabItem)
        }
    }

    fun showAllMatches() {
        // The full matches list is reachable only from the viewer's own profile.
        if (!profile.isOwnProfile) return

        val intent = externalIntentProvider.userMatchesIntent() ?: return
        navigationManager.show(intent)
    }

    fun shareMatch(item: SocialProfileMatchesMatchItem) {
        val match = item.data as? Match ?: return
        // Without a level configuration for the sport, the restriction text is built with a null
        // maximum.
        val levelConfig = levelService.configurationFor(match.sportId)
        val levelRestrictionText = match.levelRestrictionDescription(levelConfig?.maxValue)

        // The sport name falls back to the raw sport id value when the configuration has no entry
        // for that sport.
        shareManager.share(
            match = match,
            sportName = configurationService.configuration
                ?.configurationForSport(match.sportId)?.name
                ?: match.sportId.value,
            levelRestrictionText = levelRestrictionText
        )
    }

    fun addResultMatch(item: SocialProfileMatchesMatchItem) {
        val match = item.data as? Match ?: return

        // Opens match detail with the "edit_players" action, so the user can enter a result.
        val intent = externalIntentProvider.matchDetailIntent(
            match = match,
            action = "edit_players"
        ) ?: return

        navigationManager.show(intent)
    }

    fun confirmResultMatch(item: SocialProfileMatchesMatchItem) {
        val match = item.data as? Match ?: return

        // Opens match detail with the "validate" action, so the user can confirm a submitted
        // result.
        val intent = externalIntentProvider.matchDetailIntent(
            match = match,
            action = "validate"
        ) ?: return

        navigationManager.show(intent)
    }

    /**
     * Both a user and a sport must be selected; otherwise the list is emptied and the view shows
     * the empty state. updateView runs at once so the loading or cleared state shows before any
     * response arrives.
     */
    private fun loadAll() {
        val userId = profile.userId.value
        val sportId = profile.selectedSport.value?.id

        if (userId != null && sportId != null) {

            // Reloading the same selection keeps the old list on screen while fetching; a
            // different selection clears it so matches of the wrong user or sport are never shown.
            if (loadedUserId != userId || loadedSportId != sportId) {
                matches = listOf()
            }

            loadMatches(userId, sportId)
        }
        else {
            matches = listOf()
            loadingMatches = false
            // Bumping the counter without a new request turns any response still in flight into a
            // stale one.
            matchesRequest++
        }

        updateView()
    }

    private fun matchesFetchOptions(userId: Id, sportId: SportId): MatchFetchOptions {
        // On the own profile, matches the user is involved in with any status except canceled. On
        // another profile, only played matches, also excluding pending and in-progress. Both are
        // narrowed to the sport.
        return if (profile.isOwnProfile) {
            MatchFetchOptions.involved(
                userId,
                statuses = MatchStatus.all.excludingElement(MatchStatus.canceled).toList()
            )
                .with(sportId)
                .disablingPriceCalculation()
        }
        else {
            MatchFetchOptions.played(
                userId,
                statuses = MatchStatus.all.excluding(
                    listOf(MatchStatus.canceled, MatchStatus.pending, MatchStatus.inProgress)
                )
            )
                .with(sportId)
                .disablingPriceCalculation()
        }
    }

    private fun loadMatches(userId: Id, sportId: SportId) {

        loadingMatches = true
        // Pre-increment, so the captured value equals the counter right after this load starts.
        val request = ++matchesRequest

        val fetchOptions = matchesFetchOptions(userId, sportId)
            .disablingPriceCalculation()

        // Only the first page of ten matches is requested.
        val paginationOptions = PaginationOptions().withSize(10)

        // Chain: fetch matches, collect the distinct user ids of their players minus those already
        // cached, search those users, then deliver matches and users together. A failed user
        // search yields an empty list, so the matches still show.
        matchService.fetchMatches(fetchOptions, paginationOptions, null)
            .flatMap { foundMatches ->
                val usersIds = mutableListOf<Id>().apply {
                    // Players without a user id add nothing to the search.
                    foundMatches.forEach { match -> this.addAll(match.players.mapNotNullCatching { it.userId }) }
                }.distinct().excluding(users.map(User::id))

                whenAll(
                    Promise(foundMatches),
                    userService.searchUsers(usersIds)
                        .fulfillOnError(listOf())
                )
            }
            .onFulfilled { (matches, users) ->
                if (request != matchesRequest) return@onFulfilled
                // Appends, so users from earlier loads stay available for lookups.
                this.users += users
                this.matches = matches
                loadedUserId = userId
                loadedSportId = sportId
            }
            .fail {
                // Errors are reported even for stale requests; the stored matches stay as they
                // were.
                messageBarManager.reportError(it)
            }
            .always {
                // Only the latest request clears the loading flag and redraws, so an older failure
                // cannot hide the spinner of a newer load.
                if (request != matchesRequest) return@always
                loadingMatches = false
                updateView()
            }
    }

    private fun updateView() {
        // view is null when no view is attached, and then nothing is drawn.
        view?.setState(
            SocialProfileMatchesState(
                isOwnProfile = profile.isOwnProfile,
                matchesState = mapMatchesState()
            )
        )
    }

    /**
     * Chooses loaded, loading or empty. Loaded wins over loading, so a refresh of the same
     * selection keeps the list. totalMatches counts only items whose showBadge is true: three
     * matches with one flagged give 3 items and a total of 1.
     */
    private fun mapMatchesState(): SocialProfileMatchesMatchesState {
        val userId = loadedUserId
        return when {
            userId != null && matches.size > 0 -> {
                val matchesItems = matches.map { match -> mapMatchItem(match, userId) }
                SocialProfileMatchesMatchesState.loaded(
                    items = matchesItems, totalMatches = matchesItems.count { it.showBadge }
                )
            }
            loadingMatches -> SocialProfileMatchesMatchesState.loading
            else -> SocialProfileMatchesMatchesState.empty
        }
    }

    /**
     * pendingAction, teams and state are all computed against the user the matches were loaded
     * for.
     */
    private fun mapMatchItem(match: Match, userId: Id): SocialProfileMatchesMatchItem {
        val pendingAction = pendingAction(match, userId)
        val teams = match.teams.map { team -> mapTeamItem(match, userId, team) }
        // A null maxPlayers counts as unlimited. Example: 4 players gives false, 6 or null gives
        // true.
        val showOneItem = (match.maxPlayers ?: Int.MAX_VALUE) > 4
        val state = mapMatchState(match, userId)

        return SocialProfileMatchesMatchItem(
            match,
            profile.isOwnProfile,
            pendingAction,
            showOneItem,
            teams,
            state
        )
    }

    fun mapTeamItem(
        match: Match, userId: Id, team: MatchTeam
    ): SocialProfileMatchesMatchTeamItem {

        // Pads the team up to minPlayers with empty slots. If it is already at minPlayers, one
        // empty slot is added only when the team has room and the match accepts registrations.
        val players = team.players.map { player -> mapPlayerItem(match, player) }.toMutableList()

        if (players.size < team.minPlayers) {

            // until excludes the end: 1 player with minPlayers 4 gives the range 1, 2, 3, so three
            // empty slots.
            val range = (players.size until team.minPlayers)

            players.addAll(
                range.mapNotNullCatching {
                    SocialProfileMatchesMatchPlayerItem.emptyPlace(
                        description = Context.getString2(R.string.match_players_slot_empty)
                    )
                }
            )

        }
        else if (team.hasEmptySpace && match.registrationAllowed) {
            players.add(
                SocialProfileMatchesMatchPlayerItem.emptyPlace(
                    description = Context.getString2(R.string.match_players_slot_empty)
                )
            )
        }

        return SocialProfileMatchesMatchTeamItem(name = match.fullTeamName(team), players = players)
    }

    /**
     * Players with a user id become tappable Gardator items. The name falls back from the fetched
     * user, to the name on the match, to "". Players without an id become anonymous items, and
     * tapping one only shows an error.
     */
    fun mapPlayerItem(match: Match, player: MatchPlayer): SocialProfileMatchesMatchPlayerItem {
        return player.userId?.let { userId ->
            val user = users.find { it.id == userId }
            SocialProfileMatchesMatchPlayerItem.gardator(
                id = userId.value,
                name = user?.fullName ?: player.name ?: "",
                image = user?.picture ?: player.picture,
                levelDescription = player.levelValue?.toPlainString(),
                highlighted = userId == profile.userId.value
            )
        }
            ?: SocialProfileMatchesMatchPlayerItem.anonymous(
                name = player.name ?: "",
                levelDescription = player.levelValue?.toPlainString()
            )
    }

    fun mapMatchState(match: Match, userId: Id): SocialProfileMatchesMatchState {

        // Day and times are formatted in the tenant's time zone when it has one.
        val timeZone = match.tenant?.address?.timeZone

        val date = "${match.startDate.formattedDay(
            dateFormat = "MMM dd", timezone = timeZone
        )}"
        val hour =
            "${match.startDate.formattedTime(timezone = timeZone)} - ${match.endDate.formattedTime(
                timezone = timeZone
            )}"

        // Combines the day with the start-end time range, separated by " | ".
        val matchTime = "$date | $hour"
        // The venue falls back from the tenant name to the match location to "".
        val tenantName = match.tenant?.name ?: match.location ?: ""
        val joinRequest = match.joinRequestsInfo.requestFor(userId)

        val resourceName = match.resourceName
        val resourceProperties = configurationService.resourcePropertiesDescription(match)

        // Branches are tried in order and the first true one wins, so a canceled match never shows
        // a join request or payment state.
        return when {
            match.status == MatchStatus.canceled -> {
                SocialProfileMatchesMatchState.canceled(
                    date = matchTime,
                    subtitle = tenantName,
                )
            }

            // A join request is shown only while the user is not yet a player of the match.
            !match.isPlayer(userId) && joinRequest != null -> {
                SocialProfileMatchesMatchState.joinRequested(
                    date = matchTime,
                    title = tenantName,
                    state = mapJoinRequestStatus(request = joinRequest),
                )
            }

            // Court name falls back to the resource properties and then "-". The properties appear
            // as description only when a resource name exists, so they are not shown twice.
            // Example: no name and properties present give those properties as court name and ""
            // as description.
            shouldShowPendingPaymentState(match, userId) -> {
                SocialProfileMatchesMatchState.pendingPayment(
                    date = matchTime,
                    subtitle = tenantName,
                    courtName = resourceName ?: resourceProperties ?: "-",
                    courtDescription = if (resourceName != null) {
                        resourceProperties ?: "-"
                    } else {
                        ""
                    },
                )
            }

            // Only own, visible, pending matches with exactly one free place get this card; two
            // free places fall through to the later branches.
            profile.isOwnProfile && match.status == MatchStatus.pending && match.visibility == MatchVisibility.visible && match.emptySpaces == 1 -> {
                SocialProfileMatchesMatchState.emptyPlaces(
                    date = matchTime,
                    subtitle = tenantName,
                    places = "1",
                )
            }

            else -> {
                // The rows are built for every status here, even for those whose card does not use
                // them.
                val resultRows = mapMatchResultRows(match, userId)
                when (match.status) {
                    MatchStatus.played -> {
                        SocialProfileMatchesMatchState.addResult(
                            date = matchTime,
                        )
                    }
                    MatchStatus.validating -> {
                        SocialProfileMatchesMatchState.results(
                            date = matchTime,
                            rows = resultRows,
                            state = SocialProfileMatchesResultState.needsConfirmation,
                        )
                    }
                    MatchStatus.confirmed -> {
                        when {
                            // A drawn team is checked before a missing result, so a match with one
                            // drawn team and one null result counts as a draw.
                            match.teams.any { it.teamResult == MatchTeam.Result.drawn } -> {
                                SocialProfileMatchesMatchState.results(
                                    date = matchTime,
                                    rows = resultRows,
                                    state = SocialProfileMatchesResultState.draw,
                                )
                            }
                            match.teams.any { it.teamResult == null } -> {
                                SocialProfileMatchesMatchState.results(
                                    date = matchTime,
                                    rows = resultRows,
                                    state = SocialProfileMatchesResultState.wrong,
                                )
                            }
                            else -> {
                                SocialProfileMatchesMatchState.results(
                                    date = matchTime,
                                    rows = resultRows,
                                    state = SocialProfileMatchesResultState.confirmed,
                                )
                            }
                        }
                    }
                    MatchStatus.expired -> {
                        SocialProfileMatchesMatchState.results(
                            date = matchTime,
                            rows = resultRows,
                            state = SocialProfileMatchesResultState.withoutResult,
                        )
                    }
                    MatchStatus.rejected -> {
                        SocialProfileMatchesMatchState.results(
                            date = matchTime,
                            rows = resultRows,
                            state = SocialProfileMatchesResultState.wrong,
                        )
                    }
                    // Canceled never gets here because the first branch catches it; it is listed
                    // so the when covers every status.
                    MatchStatus.pending, MatchStatus.inProgress, MatchStatus.canceled -> {
                        SocialProfileMatchesMatchState.completed(
                            date = matchTime,
                            title = resourceName
                                ?: resourceProperties
                                ?: "-",
                            subtitle = tenantName,
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds one row per team with its score in each result set, null where that set has no score
     * for the team.
     */
    private fun mapMatchResultRows(match: Match, userId: Id): List<SocialProfileMatchesMatchRowItem> {
        val winnerTeam = match.winnerTeam()

        return match.teams.map { team ->
            val scores = match.results.map { result ->
                result.scores.firstOrNull { it.teamId == team.id }?.score
            }
            // Only the team containing the user gets an icon: green if it is the winner, red
            // otherwise. No winner means no icon on any row.
            val winnerIcon = winnerTeam?.let {
                if (team.players.any { player -> player.userId == userId }) {
                    if (winnerTeam == team) {
                        R.drawable.ic_asset_winner_green
                    } else {
                        R.drawable.ic_asset_winner_red
                    }
                } else {
                    null
                }
            }

            SocialProfileMatchesMatchRowItem(winnerIcon, scores)
        }
    }

    /**
     * Only on the own profile: true when the user's own registration is payable, or when the user
     * owns the match and any registration is payable.
     */
    private fun shouldShowPendingPaymentState(match: Match, userId: Id): Boolean {
        if (!profile.isOwnProfile) return false

        val ownerId = match.ownerId
        val payableRegistrations = match.registrationInfo.registrations.filter { it.payable }
        val userRegistration = match.registrationFor(userId)

        return if (userRegistration?.payable == true) {
            true
        } else if (userId == ownerId && payableRegistrations.isNotEmpty()) {
            true
        } else {
            false
        }
    }

    /**
     * Only on the own profile. A played match always needs a result. For most other statuses the
     * user must have a payable registration, and a canceled match never has a pending action.
     */
    private fun pendingAction(match: Match, userId: Id): Boolean {
        if (!profile.isOwnProfile) return false

        return when (match.status) {
            MatchStatus.inProgress -> match.registrationInfo.registrations.any {
                it.userId == userId && it.payable
            }
            MatchStatus.expired -> match.registrationInfo.registrations.any {
                it.userId == userId && it.payable
            }
            MatchStatus.rejected -> match.registrationInfo.registrations.any {
                it.userId == userId && it.payable
            }
            MatchStatus.pending -> match.registrationInfo.registrations.any {
                it.userId == userId && it.payable
            }
            MatchStatus.played -> true
            MatchStatus.validating -> {
                // While validating, the action is pending when the user's team does not contain
                // the player who asked for validation, so the other side has to confirm. Without a
                // requester or a team for the user, the result is false.
                match.validationRequestUserId?.let { validationUserId ->
                    match.teamFor(userId)?.let { team ->
                        return !team.players.any { it.userId == validationUserId }
                    }
                }
                false
            }
            MatchStatus.confirmed -> match.registrationInfo.registrations.any {
                it.userId == userId && it.payable
            }
            MatchStatus.canceled -> false
        }
    }

    /**
     * Maps each join request status one-to-one onto the view's request state.
     */
    private fun mapJoinRequestStatus(request: MatchJoinRequest): SocialProfileMatchesJoinRequestState {
        return when (request.status) {
            MatchJoinRequestStatus.approved -> SocialProfileMatchesJoinRequestState.approved
            MatchJoinRequestStatus.rejected -> SocialProfileMatchesJoinRequestState.rejected
            MatchJoinRequestStatus.pending -> SocialProfileMatchesJoinRequestState.pending
        }
    }
}
