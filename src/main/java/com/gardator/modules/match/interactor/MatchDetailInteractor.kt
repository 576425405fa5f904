/*
 * Holds the state behind one match detail screen: the match, its loaded users, the selected team,
 * and the league, reschedule and place data, plus one status value, all exposed as
 * ThreadMutableLiveData. Each server action sets a busy flag and calls a service. On success
 * handleSaveMatchSuccess stores the returned match and refreshes its users, and on failure
 * handleSaveMatchError clears the flag and reloads the match. updateStatus folds six private busy
 * flags into statusData by a fixed priority. Construction starts the user refresh and the user,
 * league and match loads, and each reloaded match in turn starts user, league and place loads.
 */
package com.gardator.modules.match.interactor

import com.dalsatia.model.league.ReschedulePendingRequest
import com.dalsatia.model.league.CanReschedule
import androidx.lifecycle.LiveData
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelConfiguration
import com.dalsatia.model.location.LocationType
import com.dalsatia.model.location.Place
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchJoinRequest
import com.dalsatia.model.match.MatchJoinRequestStatus
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchResultStatus
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.MatchResult
import com.dalsatia.model.payment.PaymentInfo
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.hasPlayerWithGender
import com.dalsatia.model.match.players
import com.dalsatia.model.match.containsUser
import com.dalsatia.model.match.addPlayer as addPlayerToMatch
import com.dalsatia.model.match.removePlayer as removePlayerFromMatch
import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.Gender
import com.dalsatia.model.people.User
import com.dalsatia.service.IActivityService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IPaymentInfoService
import com.dalsatia.service.IPlaceService
import com.dalsatia.service.findLevel
import com.dalsatia.service.findLevelConfiguration
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.cache.user.IUserServiceCache
import com.gardator.foundation.extension.daysBetween
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.model.ResultTuple2
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.whenAll
import com.gardator.foundation.promise.Promise
import com.gardator.modules.match.model.JoinRequestUser
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.gardator.modules.match.extension.hasRequestWithStatus
import com.gardator.modules.match.extension.isCommunityMatch
import java.math.BigDecimal
import java.util.Date

/**
 * The plain matchId keys registerPlayer, description, join-request, vote and fetch calls, while
 * swaps, removals, cancellation and result updates use the loaded match. The match and
 * selectedTeam arguments seed the observable data, so the screen can render before loadMatch
 * returns.
 */
class MatchDetailInteractor(
    selectedTeam: MatchTeam? = null,
    val matchId: MatchId,
    match: Match? = null,
    private val levelService: ILevelService,
    private val matchService: IMatchService,
    private val userService: IUserServiceCache,
    private val activityService: IActivityService,
    private val paymentInfoService: IPaymentInfoService,
    private val placeService: IPlaceService,
    private val remoteConfiguration: IMatchRemoteConfigurationProvider
): ICreateJoinRequestInteraction, ICancelJoinRequestInteraction, IRemovePlayerInteraction, IAddPlayerInteraction {

    /**
     * Busy flags. Each one changes only through its set method, which then calls updateStatus so
     * statusData is recomputed.
     */
    private var loadingUsers = false

    private var loadingMatch = false

    private var loadingLevels = false

    private var savingMatch = false

    private var cancelingReservation = false

    private var loadingLeague = false

    private val selectedTeamMutableData = ThreadMutableLiveData(selectedTeam)

    /**
     * Written by loadMatch, by every successful save and by the local edits in addPlayer and
     * removePlayer. The getters below read it on each access.
     */
    val matchData: ThreadMutableLiveData<Match?> = ThreadMutableLiveData(match)

    val statusData: ThreadMutableLiveData<MatchDetailInteractorStatus> = ThreadMutableLiveData(
        MatchDetailInteractorStatus.notInitialized
    )

    val leagueData: ThreadMutableLiveData<League?> = ThreadMutableLiveData()

    /**
     * Holds whether the league match can be rescheduled and its pending reschedule requests. It
     * stays null until the whole loadLeagueDetails chain succeeds.
     */
    val pairData: ThreadMutableLiveData<Pair<CanReschedule, List<ReschedulePendingRequest>>?> = ThreadMutableLiveData()

    val placeData = ThreadMutableLiveData<Place?>()

    private val extraData = ThreadMutableLiveData<Any?>()

    /**
     * Loaded users.
     */
    var users: List<User> = emptyList()
        private set

    /**
     * Return the current [Match].
     */
    val match: Match?
        get() = matchData.value

    /**
     * Return the current [User].
     */
    val currentUser: User?
        get() = userService.user.value

    /**
     * Return the current [User] identifier.
     */
    val currentUserId: Id?
        get() = userService.observeUserSession().value

    // region "Match level"
    val levelRestriction: MatchRestrictionStatus
        get() {
            // Unknown from either check wins, and otherwise both checks must pass. For example,
            // min passed with max failed gives failed, while min unknown with max failed gives
            // unknown.
            return if (maxLevelRestriction == MatchRestrictionStatus.unknown || minLevelRestriction == MatchRestrictionStatus.unknown) MatchRestrictionStatus.unknown else if (maxLevelRestriction == MatchRestrictionStatus.passed && minLevelRestriction == MatchRestrictionStatus.passed) MatchRestrictionStatus.passed else MatchRestrictionStatus.failed
        }

    val ratingRestriction: MatchRestrictionStatus
        get() {
            // With no match or no minLevelConfidence there is nothing to enforce, so the result is
            // passed. A missing user level or confidence gives unknown rather than failed.
            // Example: a minimum of 0.6 against a user confidence of 0.4 fails.
            val match = this.match ?: return MatchRestrictionStatus.passed

            val minRating = match.minLevelConfidence ?: return MatchRestrictionStatus.passed

            val userLevel = levelService.findLevel(match.sportId, true)
                ?: return MatchRestrictionStatus.unknown

            val currentRating = userLevel.levelConfidence
                ?: return MatchRestrictionStatus.unknown

            return if (currentRating < minRating) MatchRestrictionStatus.failed else MatchRestrictionStatus.passed

        }

    private val levelConfiguration: LevelConfiguration?
        get() {
            // Null when no match is loaded. getPlayerLevel uses it to turn a player's level value
            // into a ratio.
            return match?.sportId?.let {
                levelService.findLevelConfiguration(it)
            }
        }

    /**
     * Return the restriction status for the [Match] minimum level.
     */
    val maxLevelRestriction: MatchRestrictionStatus
        get() {
            // Compares the user's level for the match sport with match.minLevel, so a user level
            // of 2.0 against a minLevel of 3.0 fails. It passes with no match or no minLevel, and
            // is unknown when the level service has no level for the sport.
            val match = match ?: return MatchRestrictionStatus.passed

            // Check min level value.
            val level = match.minLevel ?: return MatchRestrictionStatus.passed
            val userLevel = levelService.findLevel(match.sportId, true) ?: return MatchRestrictionStatus.unknown

            if (userLevel.levelValue < level) return MatchRestrictionStatus.failed

            return MatchRestrictionStatus.passed
        }

    /**
     * Return the restriction status for the [Match] maximum level.
     */
    private val minLevelRestriction: MatchRestrictionStatus
        get() {
            // Same check against match.maxLevel: a user level above it fails, so 4.5 against a
            // maxLevel of 4.0 fails. Read only through levelRestriction.
            val match = match ?: return MatchRestrictionStatus.passed

            // Check max level value.
            val level = match.maxLevel ?: return MatchRestrictionStatus.passed
            val userLevel = levelService.findLevel(match.sportId, true) ?: return MatchRestrictionStatus.unknown
            if (userLevel.levelValue > level) return MatchRestrictionStatus.failed

            return MatchRestrictionStatus.passed
        }

    /**
     * Return the current [Level] for the [Match] sport.
     */
    val matchLevel: Level?
        get() {
            val match = this.match ?: return null

            // refreshLevels also reads this to decide whether to show a loading status.
            return levelService.findLevel(match.sportId, true)
        }

    /**
     * Observable selected team.
     */
    val selectedTeamData: LiveData<MatchTeam?>
        get() = selectedTeamMutableData

    /**
     * Returns the selected team.
     */
    var selectedTeam: MatchTeam?
        get() {
            return selectedTeamData.value
        }
        /**
         * The setter gets its own JVM name because setSelectedTeam below would otherwise clash
         * with it on the JVM. Both write selectedTeamMutableData.
         */
        @JvmName("updateSelectedTeam") set(value) {
            selectedTeamMutableData.value = value
        }

    /**
     * The null check keeps a match with no ownerId from matching a missing session id.
     */
    val currentUserIsOwner: Boolean
        get() = currentUserId != null && match?.ownerId == currentUserId

    /**
     * Indicates if the results subview should be displayed.
     */
    private val isResultsWindowOpen: Boolean
        get() {
            // While a match is in progress, the window opens only when auto show is enabled
            // remotely and results are neither Expired nor NotAllowed. For a played match it opens
            // unless results are Expired, so NotAllowed still opens it. Any other game status
            // keeps it closed.
            val match = this.match ?: return false

            val isMatchPlayed = match.gameStatus == MatchGameStatus.Played
            val isMatchInProgress = match.gameStatus == MatchGameStatus.InProgress

            return when {
                isMatchInProgress -> {
                    remoteConfiguration.isAutoShowEnabled && when (match.resultsStatus) {
                        MatchResultsStatus.Expired, MatchResultsStatus.NotAllowed -> false
                        else -> true
                    }
                }
                isMatchPlayed -> match.resultsStatus != MatchResultsStatus.Expired
                else -> false
            }
        }

    /**
     * Indicates if the match product type is enabled in the remote configuration.
     */
    private val isProductTypeEnabled: Boolean
        get() {
            // False when no match or no product type is loaded, so a match without a product type
            // never allows rating.
            val match = match ?: return false
            val productType = match.productType ?: return false

            return remoteConfiguration.enabledProductTypes.contains(productType)
        }

    /**
     * Players other than the current user that have a level value, with the picture of their loaded user.
     */
    val otherPlayersWithLevel: List<MatchPlayer>
        get() {
            // Also empty without a session id. A player is kept only when getPlayerPrice, which is
            // its levelValue, is non-null. The picture is set only when findUserForPlayer finds a
            // loaded user.
            val match = match ?: return emptyList()
            val userId = currentUserId ?: return emptyList()

            return match.players
                .filter { it.userId != userId && getPlayerPrice(it) != null }
                .map { player ->
                    val user = findUserForPlayer(player)
                    if (user != null) player.withPicture(user.picture) else player
                }
        }

    /**
     * Indicates if the current user can rate the other players of a recent competitive match.
     */
    val canRatePlayers: Boolean
        get() {
            // Every condition must hold: the product type is enabled remotely, the current user is
            // in the match, the results window is open, the mode is not friendly, the daysBetween
            // count from the start date to now is below 7, and at least one other player has a
            // level.
            val match = match ?: return false

            return isProductTypeEnabled && match.containsUser(currentUserId) && isResultsWindowOpen
                && match.competitionMode != MatchCompetitionMode.friendly
                && match.startDate.daysBetween(Date()) < 7L
                && otherPlayersWithLevel.isNotEmpty()
        }

    /**
     * Indicates if the current user is registered in the match.
     */
    val isUserRegistered: Boolean
        get() {
            // Only a paid registration of the current user counts; an unpaid one gives false.
            val userId = currentUserId ?: return false

            return match?.registrationInfo?.registrations?.any { (it.userId == userId && it.isPaid) } ?: false
        }

    /**
     * Indicates if the current user has a registration Id.
     */
    val hasRegistrationId: Boolean
        get() {
            // Uses the first registration with the current user id and checks only its hostId.
            return match?.registrationInfo?.registrations?.find { it.userId == currentUserId }?.hostId != null
        }

    val isCurrentUserInMatch: Boolean
        get() {
            val match = match ?: return false
            return match.containsUser(currentUserId)
        }

    /**
     * Each of the three statuses is a separate lookup through hasJoinRequestWithStatus, and any
     * hit gives true.
     */
    val hasJoinRequest: Boolean
        get() = hasJoinRequestWithStatus(MatchJoinRequestStatus.pending)
            || hasJoinRequestWithStatus(MatchJoinRequestStatus.approved)
            || hasJoinRequestWithStatus(MatchJoinRequestStatus.rejected)

    /**
     * Indicates whether the user has voted on all available requests or not
     */
    val hasVotedOnAllRequests: Boolean
        get() {
            // With no join requests both counts are 0, so the result is true. With three requests
            // and votes found on two, it is false.
            val match = match ?: return false
            val userId = currentUserId ?: return false

            val requests = match.joinRequestsInfo.requests
            val votedOnRequests = requests.filter { it.findVote(userId) != null }
            return (votedOnRequests.size == requests.size)
        }

    /**
     * Indicates if the match is a paid one.
     */
    val isPaidMatch: Boolean
        get() {
            val match = match ?: return false

            return match.isCommunityMatch()
        }
    //endregion

    // region "Match result management"
    fun updateResults(results: List<MatchResult>, status: MatchResultStatus): Promise<Match> {
        // With no match loaded this returns a rejected promise carrying AnemoneException.notFound,
        // while reportResult returns null in that case.
        return updateMatchResults(results, status)
    }

    fun reportResult(status: MatchResultStatus): Promise<Match>? {
        return updateMatchStatus(status)
    }

    /**
     * Updates match description
     */
    fun updateDescription(description: String) {
        // The promise is not returned to the caller. On failure the match is reloaded, so the
        // screen shows the stored description.
        setSavingMatch(true)

        matchService.updateDescription(matchId, description).onFulfilled {
            handleSaveMatchSuccess(it)
        }.fail(::handleSaveMatchError)
    }
    // endregion

    // region "Match team management"
    /**
     * Swap two [MatchPlayer]'s
     * @param player1 first player
     * @param player2 second player
     * @return a promise
     */
    fun swapPlayers(player1: MatchPlayer, player2: MatchPlayer): Promise<Match> {
        // Nothing changes locally here; the screen updates only when handleSaveMatchSuccess stores
        // the match the server returns.
        val match = match ?: return Promise(AnemoneException.notFound)

        setSavingMatch(true)

        return matchService.swapPlayers(match, player1, player2)
            .onFulfilled(::handleSaveMatchSuccess)
            .fail(::handleSaveMatchError)
    }

    // endregion

    // region "Levels"
    fun refreshLevels() {
        // A loaded match with neither a min nor a max level needs no levels, so the fetch is
        // skipped. With no match loaded yet, the fetch still runs.
        val match = this.match
        if (match != null) {
            // Check min/max level.
            if (match.minLevel == null && match.maxLevel == null) {
                return
            }
        }

        // The loading status is raised only when no level for the sport is known yet, so a
        // background refresh does not block the screen. always clears it on success or failure.
        setLoadingLevels(matchLevel == null)

        levelService.fetchUserLevels().always {
            onLevelsLoadingDone()
        }
    }
    // endregion

    // region "Restrictions"
    /**
     * Return the gender restriction status for the [Match].
     */
    fun getGenderRestriction(selectedTeam: MatchTeam?): MatchRestrictionStatus {
        // Check if restrictions are set.
        val match = match ?: return MatchRestrictionStatus.failed
        // No match fails, a match with no gender passes, and a missing user or missing user gender
        // gives unknown.
        val gender = match.gender ?: return MatchRestrictionStatus.passed

        // Check if current user is set.
        val currentUser = currentUser ?: return MatchRestrictionStatus.unknown
        val userGender = currentUser.gender ?: return MatchRestrictionStatus.unknown

        // Only handle set genders, we can't know about hidden ones
        if (gender == MatchGender.unrestricted && userGender == Gender.hidden) {
            // An unrestricted match accepts a hidden gender. Any other match gender with a hidden
            // user gender gives unknown.
            return MatchRestrictionStatus.passed
        }

        if (userGender == Gender.hidden) {
            return MatchRestrictionStatus.unknown
        }

        // Check if male/female matches
        if (gender == MatchGender.female && userGender == Gender.male) {
            return MatchRestrictionStatus.failed
        }

        if (gender == MatchGender.male && userGender == Gender.female) {
            return MatchRestrictionStatus.failed
        }
        // Check mixed status
        if (gender == MatchGender.mixed) {
            // With a team chosen, a mixed match fails when that team already has a player of the
            // user's gender.
            if (selectedTeam != null) {
                return if (selectedTeam.hasPlayerWithGender(userGender))
                MatchRestrictionStatus.failed
                else MatchRestrictionStatus.passed
            }

            // Else check if every team has at least one player with the same gender as the current user
            return if (match.teams.count {
                it.hasPlayerWithGender(userGender)
            } == match.teams.size)
            MatchRestrictionStatus.failed
            else MatchRestrictionStatus.passed
        }

        // No restriction have been broken
        return MatchRestrictionStatus.passed
    }
    // endregion

    // region "Match and proposal actions"
    /**
     * Cancel a [Match] reservation
     */
    fun cancelReservation(): Promise<Match>? {
        // always runs onReservationCanceled after success or failure. That reloads the match and
        // clears the canceling flag.
        val match = match ?: return null

        setCancelingReservation(true)

        return matchService.cancelMatch(match).always {
            onReservationCanceled()
        }
    }
    // endregion

    // region "Join requests"
    override fun addPlayer(contact: Contact?, user: User?, team: MatchTeam): Promise<Match> {
        // The change is applied before the server answers. The user is appended to users so the
        // new player's details resolve at once, and the local match has the player removed and
        // then added to the chosen team. On failure handleSaveMatchError reloads the match, so
        // this local state lasts only until the reload arrives.
        setSavingMatch(true)
        val player = MatchPlayer(user, contact)

        if (user != null) {
            users = users + listOf(user)
        }

        val match = match
        if (match != null) {
            matchData.value = match.removePlayerFromMatch(player).addPlayerToMatch(player, team)
        }

        return matchService.registerPlayer(matchId, team.id, player)
            .onFulfilled(::handleSaveMatchSuccess)
            .fail(::handleSaveMatchError)
    }

    override fun removePlayer(player: MatchPlayer, team: MatchTeam): Promise<Match>? {
        val match = match ?: return null

        setSavingMatch(true)

        // Removed locally before the request, as in addPlayer. When no match is loaded it returns
        // null before savingMatch is set.
        this.matchData.value = match.removePlayerFromMatch(player)

        return matchService.unregisterPlayer(match.matchId, team.id, player)
            .onFulfilled(::handleSaveMatchSuccess)
            .fail(::handleSaveMatchError)
    }

    fun hasJoinRequestWithStatus(status: MatchJoinRequestStatus): Boolean {
        val userId = currentUserId ?: return false
        val match = match ?: return false

        return match.joinRequestsInfo.hasRequestWithStatus(userId, status)
    }

    fun findUserById(userId: Id): User? {
        // Loaded users are searched before the current user, who is appended last, and the first
        // user with the id wins.
        return usersWithCurrentUser.firstOrNull { it.id == userId }
    }

    fun findUserForRequest(request: MatchJoinRequest): User? {
        return usersWithCurrentUser.firstOrNull { it.id == request.userId }
    }

    fun getJoinRequestUsers(match: Match, filterBy: ((MatchJoinRequest) -> Boolean)? = null): List<JoinRequestUser> {
        val requests = match.joinRequestsInfo.requests.let { findings ->
            if (filterBy == null) findings else findings.filter(filterBy)
        }

        // Requests whose user is not found are dropped, so the result can be shorter than the
        // request list. Each kept user becomes a JoinRequestUser built from its id value, full
        // name and picture.
        return requests.mapNotNullCatching { findUserForRequest(it) }.map {
            JoinRequestUser(it.id.value, it.fullName, it.picture)
        }
    }
    // endregion

    //region Pricing
    /**
     * Gets a player's price
     *
     * @param player - The player
     */
    fun getPlayerPrice(player: MatchPlayer): BigDecimal? = player.levelValue

    /**
     * Null when there is no level configuration or the player has no level value. Otherwise it
     * returns the configuration's calculateRatio of that value.
     */
    fun getPlayerLevel(player: MatchPlayer): Double? {
        val level = levelConfiguration ?: return null
        val price = getPlayerPrice(player) ?: return null
        return level.calculateRatio(price)
    }
    //endregion

    /**
     * Cancel the current user's [MatchJoinRequest].
     */
    override fun cancelJoinRequest(): Promise<Match>? {
        // Returns null without a session id, before any flag is set.
        val userId = currentUserId ?: return null

        setSavingMatch(true)

        return matchService.cancelJoinRequest(matchId, userId)
            .onFulfilled(::handleSaveMatchSuccess)
            .fail(::handleSaveMatchError)
    }

    //region "Authorization management"
    fun voteJoinRequest(userId: Id, approved: Boolean): Promise<Match> {
        // Unlike createJoinRequest and cancelJoinRequest, this needs no session id.
        setSavingMatch(true)

        return matchService.voteJoinRequest(matchId, userId, approved)
            .onFulfilled(::handleSaveMatchSuccess)
            .fail(::handleSaveMatchError)
    }

    /**
     * Add current user to the match as a [MatchJoinRequest].
     */
    override fun createJoinRequest(): Promise<Match>? {
        val userId = currentUserId ?: return null

        setSavingMatch(true)

        return matchService.createJoinRequest(matchId, userId)
            .onFulfilled(::handleSaveMatchSuccess)
            .fail(::handleSaveMatchError)
    }
    //endregion

    /**
     * Reload match details from the server.
     */
    fun loadMatch(): Promise<Match>? {
        // Returns null while a load or save is running, so a reload cannot overwrite the match a
        // save is about to return. For this reason handleSaveMatchError clears savingMatch before
        // calling it.
        if (loadingMatch || savingMatch) {
            return null
        }

        setLoadingMatch(true)

        // On success the match is stored and the dependent loads start. always clears
        // loadingMatch, and fail publishes an error status only when no match exists.
        return matchService.fetchMatch(matchId).onFulfilled {
            onMatchReloaded(it)
        }.always {
            onMatchLoadFinished()
        }.fail {
            onMatchLoadError(it)
        }
    }

    /**
     * Updates match status. This is a per user operation.
     */
    private fun updateMatchStatus(status: MatchResultStatus): Promise<Match>? {
        val match = match ?: return null

        setSavingMatch(true)

        return matchService.updateMatch(match, status)
            .onFulfilled(::handleSaveMatchSuccess)
            .fail(::handleSaveMatchError)
    }

    /**
     * Updates the match's results. This is a per user operation.
     */
    private fun updateMatchResults(results: List<MatchResult>, status: MatchResultStatus): Promise<Match> {
        val match = this.match ?: return Promise(AnemoneException.notFound)

        setSavingMatch(true)

        return matchService.updateMatchResults(match.matchId, results, status)
            .onFulfilled(::handleSaveMatchSuccess)
            .fail(::handleSaveMatchError)
    }

    fun findUserForPlayer(player: MatchPlayer): User? {
        // otherPlayersWithLevel uses this to attach pictures.
        return usersWithCurrentUser.firstOrNull { it.id == player.userId }
    }

    //region "Helpers"
    private fun updateStatus() {
        // Load states rank loadingMatch, then loadingUsers, loadingLevels and loadingLeague, then
        // loaded. A cancel or a save overrides all of them. Example: with loadingUsers and
        // savingMatch both set the status is savingMatch, and clearing savingMatch then shows
        // loadingUsers.
        val status =
            if (loadingMatch) MatchDetailInteractorStatus.loadingMatch
            else if (loadingUsers) MatchDetailInteractorStatus.loadingUsers
            else if (loadingLevels) MatchDetailInteractorStatus.loadingLevels
            else if (loadingLeague) MatchDetailInteractorStatus.loadingLeague
            else MatchDetailInteractorStatus.loaded

        val newStatus =
            if (cancelingReservation) MatchDetailInteractorStatus.cancelingReservation
            else if (savingMatch) MatchDetailInteractorStatus.savingMatch
            else status

        statusData.setValueIfChanged(newStatus)
    }

    /**
     * Returns a list of the currently loaded users including the current user
     */
    private val usersWithCurrentUser: List<User>
        get() {
            // The current user is appended after the loaded users, so lookups prefer a loaded copy
            // with the same id.
            val currentUser = currentUser

            val users = if (currentUser != null) listOf(currentUser) else emptyList()
            return this.users + users
        }

    private fun handleSaveMatchError(error: Exception) {
        // The error is not inspected. Clearing the flag first lets loadMatch pass its guard and
        // restore the server's match.
        setSavingMatch(false)
        loadMatch()
    }

    private fun handleSaveMatchSuccess(match: Match) {
        // The match returned by the server replaces any local edits. Users are then loaded with
        // forceOnlySync true, which uses alwaysLoad even when every user is cached.
        matchData.value = match

        setSavingMatch(false)

        loadMatchUsers(true)
    }
    // endregion

    // region "Event handling"
    private fun onLeagueLoaded(league: League) {
        leagueData.value = league
    }

    /**
     * Both requests are keyed by matchId and combined by whenAll, whose tuple keeps the order
     * given here.
     */
    private fun loadLeagueDependencies(league: League) =
        whenAll(activityService.canRescheduleLeagueMatch(matchId), activityService.rescheduleLeagueMatchRequests(matchId))

    private fun onLeagueLoadDone() {
        setLoadingLeague(false)
    }

    private fun onPairLoaded(result: ResultTuple2<CanReschedule, List<ReschedulePendingRequest>>) {
        // first comes from canRescheduleLeagueMatch and second from rescheduleLeagueMatchRequests,
        // following the order given to whenAll.
        pairData.value = result.first to result.second
    }

    /**
     * Load league details.
     */
    fun loadLeagueDetails() {
        // Runs only for a league match and never while a league load is running, so the calls from
        // init and onMatchReloaded do not overlap.
        val leagueId: LeagueId? = match?.leagueId

        if (leagueId != null && !loadingLeague) {
            setLoadingLeague(true)

            // The league is published first. The next step throws AnemoneException.denied for a
            // user not in the match, and the reschedule data is requested after that check. always
            // clears loadingLeague, and pairData is set last.
            activityService.fetchLeague(leagueId).onFulfilled(::onLeagueLoaded).onFulfilled {
                if (match?.containsUser(currentUserId) != true) {
                    throw AnemoneException.denied
                }
            }.flatMap { loadLeagueDependencies(it) }
                .always { onLeagueLoadDone() }
                .onFulfilled(::onPairLoaded)
        }
    }

    /**
     * Load PaymentInfo.
     *
     * @param paymentId the paymentId
     */
    fun loadPaymentInfo(paymentId: Id): Promise<PaymentInfo> {
        // The service promise is returned directly; nothing is stored and no flag changes.
        return paymentInfoService.fetchPaymentInfo(paymentId)
    }

    private fun loadPlace(match: Match) {
        val placeId = match.locationInfo.locationId
        // Only place locations with an id are fetched. Results go to placeData, and a failure
        // changes no state.
        if (match.locationInfo.locationType != LocationType.place || placeId == null) return

        placeService.fetchPlace(placeId).onFulfilled(::onPlaceLoaded)
    }

    private fun onPlaceLoaded(place: Place) {
        this.placeData.value = place
    }

    /**
     * Load match users details.
     */
    private fun loadMatchUsers(forceOnlySync: Boolean) {
        // Collects the player user ids and every join-request user id, drops duplicates, and asks
        // the cache only first, so known users appear without waiting for the network.
        val match = match ?: return

        val userIds = match.players.mapNotNullCatching { it.userId } +
                      match.joinRequestsInfo.requests.map { it.userId }

        val uniqueUserIds = userIds.distinct()

        userService.getUsersWithPolicy(uniqueUserIds, CachePolicy.cacheOnly).onFulfilled { cachedUsers ->
            this.onCachedUsersLoaded(uniqueUserIds, forceOnlySync, cachedUsers)
        }
    }

    private fun onCachedUsersLoaded(uniqueUserIds: List<Id>, forceOnlySync: Boolean, cachedUsers: List<User>) {
        // Missing ids are those found neither in the cached users nor as the current user.
        // Example: ids A, B and C, with A and B cached and C the current user, leave nothing
        // missing, so without forceOnlySync this only refreshes the status and stops.
        this.users = cachedUsers

        val existingUserIds = usersWithCurrentUser.map { it.id }
        val missingUserIds = uniqueUserIds.filter { it !in existingUserIds }

        if (missingUserIds.isEmpty() && !forceOnlySync) {
            updateStatus()
            return
        }

        // The loading status appears only when some user is unknown; a forced refresh with every
        // user cached runs without it. Forced loads use alwaysLoad and others use cacheElseLoad.
        // Both request all unique ids, not only the missing ones.
        setLoadingUsers(missingUserIds.isNotEmpty())

        val policy = if (forceOnlySync) CachePolicy.alwaysLoad else CachePolicy.cacheElseLoad
        userService.getUsersWithPolicy(uniqueUserIds, policy).onFulfilled { newUsers ->
            this.onUsersLoaded(newUsers)
        }.always { this.onUsersLoadDone() }
    }

    private fun onUsersLoaded(newUsers: List<User>) {
        // Replaces the whole list, so a user appended by addPlayer remains only if the fetch
        // returns it.
        this.users = newUsers
    }

    private fun onUsersLoadDone() {
        setLoadingUsers(false)
    }

    private fun onReservationCanceled() {
        // loadMatch checks only the loading and saving flags, so it runs while
        // cancelingReservation is still set. The status stays cancelingReservation until the next
        // line clears it.
        loadMatch()

        setCancelingReservation(false)
    }

    private fun onMatchReloaded(match: Match) {
        // isNewMatch is true only when no match was held, which includes one passed to the
        // constructor. In that case users are loaded with forceOnlySync.
        val oldMatch = matchData.value
        val isNewMatch = oldMatch == null

        matchData.value = match

        // If the players changed while a team is selected and the current user is in the match, unselect it
        if (oldMatch?.players != match.players && selectedTeam != null && isCurrentUserInMatch) {
            this@MatchDetailInteractor.setSelectedTeam(null)
        }

        loadMatchUsers(isNewMatch)

        // Load league details.
        loadLeagueDetails()

        // Load place details.
        loadPlace(match)
    }

    private fun onMatchLoadError(error: Exception) {
        // An error status is published only when there is no match to show. A failed reload of a
        // match already on screen leaves the old data and keeps the normal status set by
        // onMatchLoadFinished.
        if (match == null) {
            statusData.setValue(MatchDetailInteractorStatus.error(error))
        }
    }

    private fun onMatchLoadFinished() {
        setLoadingMatch(false)
    }

    private fun onLevelsLoadingDone() {
        setLoadingLevels(false)
    }
    //endregion

    // region "Setters and getters"
    fun setSelectedTeam(selectedTeam: MatchTeam?) {
        // Same effect as assigning selectedTeam. onMatchReloaded uses it to clear the choice.
        this.selectedTeamMutableData.value = selectedTeam
    }

    /**
     * Each flag setter stores the value and then calls updateStatus, so statusData always reflects
     * the latest flags.
     */
    private fun setLoadingMatch(value: Boolean) {
        this.loadingMatch = value

        updateStatus()
    }

    private fun setLoadingUsers(value: Boolean) {
        this.loadingUsers = value

        updateStatus()
    }

    private fun setLoadingLevels(value: Boolean) {
        this.loadingLevels = value

        updateStatus()
    }

    private fun setCancelingReservation(value: Boolean) {
        this.cancelingReservation = value

        updateStatus()
    }

    private fun setSavingMatch(value: Boolean) {
        this.savingMatch = value

        updateStatus()
    }

    private fun setLoadingLeague(value: Boolean) {
        this.loadingLeague = value

        updateStatus()
    }
    // endregion

    // region "Init"
    init {
        // Reload current user details from server.
        this.userService.refreshUser()

        // Load match and users details.
        loadMatchUsers(true)

        // Load league details.
        loadLeagueDetails()

        // Load match details.
        loadMatch()
    }
    // endregion
}
