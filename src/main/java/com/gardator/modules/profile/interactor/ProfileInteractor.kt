/*
 * Loads and holds what a player profile screen shows for one user and the selected sport, and
 * exposes each piece as LiveData for the UI to observe. loadData fetches the user first. Then,
 * depending on whether the profile is restricted, it runs either the public fetches or every fetch
 * through whenAll, and clears the loading flag when the combined promise settles. Each fetch first
 * checks a flag in the sport's configuration and returns an immediate promise when that flag is
 * off. Selecting another sport clears the sport-dependent values and then loads again. The social
 * actions call the people services, then fetch the user or its counts again and post the result.
 */
package com.gardator.modules.profile.interactor

import androidx.lifecycle.LiveData

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.Id
import com.dalsatia.model.level.Level
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchResultSummary
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.players
import com.dalsatia.model.people.User
import com.dalsatia.model.people.UserVisibility
import com.dalsatia.model.ranking.Ranking
import com.dalsatia.model.ranking.RankingStatus
import com.dalsatia.model.ranking.RankingUnit
import com.dalsatia.model.social.PrivateSocialUser
import com.dalsatia.model.social.SocialUser
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IPeopleService
import com.dalsatia.service.IProfileService
import com.dalsatia.service.IRankingService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.cache.user.IUserServiceCache
import com.dalsatia.service.request.MatchFetchOptions
import com.dalsatia.service.request.PaginationOptions
import com.gardator.common_utils.extension.anemone.toErrorMessage
import com.gardator.common_utils.manager.IPeopleInteractionsManager
import com.gardator.foundation.extension.associateByNotNull
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.excludingElement
import com.gardator.foundation.extension.excluding
import com.gardator.foundation.extension.withoutRange
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.observable.singleValue
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.profile.profile.model.ProfileErrorState
import java.math.BigDecimal

/**
 * userId is the profile being shown, and user and sport are only starting values. enabledSports
 * holds the raw sport id strings that may appear in the sport list.
 */
class ProfileInteractor(
    private val userId: Id,
    user: User?,
    sport: Sport?,
    private val configurationService: IConfigurationService,
    private val levelService: ILevelService,
    private val matchService: IMatchService,
    private val peopleService: IPeopleService,
    private val peopleInteractionsManager: IPeopleInteractionsManager,
    private val profileService: IProfileService,
    private val rankingsService: IRankingService,
    private val tenantService: ITenantService,
    private val userService: IUserServiceCache,
    private val enabledSports: List<String>
) {

    // General
    private var address: Address? = null
    /**
     * Set to true at the start of loadData and back to false when the fetch chain that loadData
     * started has settled.
     */
    private val loading = ThreadMutableLiveData(false)


    // Sports
    val sportId: SportId
        get() = selectedSportData.value?.id ?: SportId.PADEL

    /**
     * Computed once, at construction. It keeps only configured sports whose id value is in
     * enabledSports, and it is empty when there is no configuration.
     */
    private val sports: List<Sport> = configurationService.configuration
        ?.sports
        ?.filter { enabledSports.contains(it.id.value) }
            ?: emptyList()

    // Selected Sport
    private val selectedSportData =
        ThreadMutableLiveData(
            if (sports.map { it.id }.contains(sport?.id)) sport
            else configurationService.configuration?.configurationForSport(SportId.PADEL)
        )

    // Errors
    private val error = ThreadMutableLiveData<ProfileErrorState>(ProfileErrorState.noError)

    // User
    private val userData = ThreadMutableLiveData<User?>(user)
    /**
     * Stays null on a restricted profile, because fetchSocialUser clears it instead of fetching.
     */
    private val socialUserData = ThreadMutableLiveData<SocialUser?>()

    // Match Count
    private val matchCountData = ThreadMutableLiveData<Int>()

    // Matches
    private val matches = ThreadMutableLiveData<List<Match>>()

    // Friends
    private val frequentUsers = ThreadMutableLiveData<List<User>?>()
    /**
     * A cache of the players behind the fetched matches. fetchMatches only adds to it, and
     * reloadAll does not clear it, so it grows across sports and reloads.
     */
    private var knownUsers: List<User> = listOf()

    // Level
    private val levels = ThreadMutableLiveData<List<Level>>()
    /**
     * Filled with the users found by searching the frequent players' ids, in the same step that
     * fills levels.
     */
    private val levelHistory = ThreadMutableLiveData<List<User>>()
    private val tenants = ThreadMutableLiveData<List<Tenant>>()
    /**
     * The profile user's own level for the selected sport, or null when the level list has no
     * entry for this user.
     */
    private val level = ThreadMutableLiveData<Level?>()
    private val levelLoading = ThreadMutableLiveData(false)

    // Match Results
    private val matchResults = ThreadMutableLiveData<Pair<List<Match>, MatchResultSummary>?>()

    // Rankings
    private val rankings = ThreadMutableLiveData<Pair<List<Ranking>, Map<Id, BigDecimal>>?>()

    // Preferences
    private val preferences = ThreadMutableLiveData<ProfileInteractorPlayerPreferencesState>()

    val currentUserId: Id
        get() = userId

    fun getSportsList(): List<Sport> =
        sports

    /**
     * With fewer than two enabled sports there is nothing to choose from.
     */
    fun isSportSelectionLocked(): Boolean =
        sports.size < 2

    fun getUser(): LiveData<User?> =
        userData

    fun getSocialUser(): LiveData<SocialUser?> =
        socialUserData

    fun getMatchCount(): LiveData<Int> =
        matchCountData

    fun getError(): LiveData<ProfileErrorState> =
        error

    fun getMatches(): ThreadMutableLiveData<List<Match>> =
        matches

    fun getFrequentUsers(): LiveData<List<User>?> =
        frequentUsers

    fun getLevels(): LiveData<List<Level>> =
        levels

    fun getLevelHistory(): LiveData<List<User>> =
        levelHistory

    fun getTenants(): ThreadMutableLiveData<List<Tenant>> =
        tenants

    /**
     * Tenants are never loaded for a sport whose configuration turns them off.
     */
    val isTenantsHidden: Boolean
        get() = !sportId.configFor().loadTenantsFlag

    fun getLevel(): LiveData<Level?> =
        level

    fun getLevelLoading(): LiveData<Boolean> =
        levelLoading

    /**
     * True from the start of loadData until every fetch has settled.
     */
    fun isUserDataLoading(): Boolean =
        loading.value == true

    fun getMatchResults(): LiveData<Pair<List<Match>, MatchResultSummary>?> =
        matchResults

    fun getRankings(): LiveData<Pair<List<Ranking>, Map<Id, BigDecimal>>?> =
        rankings

    fun getPreferences(): LiveData<ProfileInteractorPlayerPreferencesState> =
        preferences

    fun getSelectedSport(): LiveData<Sport?> =
        selectedSportData

    fun getAddress(): Address? =
        address

    fun getKnownUsers(): List<User> =
        knownUsers

    /**
     * Reads the session's current value without observing it, so this is null until a session id
     * has been emitted.
     */
    fun getSessionUserId(): Id? =
        userService.observeUserSession().value

    /**
     * True when userId matches the session id, or when it equals the User.me value.
     */
    fun isOwnProfile(): Boolean =
        userId == userService.observeUserSession().value || userId == User.me

    /**
     * Depends on userData. It reflects the constructor's user until fetchUser stores the fetched
     * one.
     */
    fun isProfileRestricted(): Boolean =
        !isOwnProfile() && isPrivateProfile()

    /**
     * Entry point for a full load. Callers that change sport go through selectSport, which clears
     * stale values before calling this.
     */
    fun loadData() {
        loading.setValue(true)
        error.setValue(ProfileErrorState.noError)

        fetchUser()
            .onFulfilled {
                // Checked only after fetchUser has stored the fresh user, so the choice follows
                // the current visibility and not the constructor's user.
                if (isProfileRestricted()) {
                    // For someone else's private profile, only the match count, level and address
                    // are loaded.
                    fetchPublicData().always {
                        loading.setValue(false)
                    }
                } else {
                    // fetchAllData clears the loading flag itself once its combined promise
                    // settles.
                    fetchAllData()
                }
            }
            .fail {
                // If the user cannot be fetched, no other data is requested and loading ends here.
                error.setValue(ProfileErrorState.error(it.localizedMessage))
                loading.setValue(false)
            }
    }

    /**
     * The user is stored before fetchSocialUser runs, because that method decides what to do
     * through isProfileRestricted, which reads userData.
     */
    private fun fetchUser(): Promise<User> =
        userService.fetchUser(userId).onFulfilled { user ->
            userData.setValue(user)
            fetchSocialUser()
        }.fail {
            this.error.setValue(ProfileErrorState.error(it.localizedMessage))
        }

    /**
     * Broader than isPrivateProfile. It is true if either side has blocked the other, or if the
     * profile is private and belongs to someone else. Example: your own private profile with no
     * block gives false. With no user loaded, it also gives false.
     */
    fun hasPrivateProfile(): Boolean {
        val user = userData.value ?: return false
        return user.blocked == true
                || user.blocking == true
                || (!isOwnProfile() && user.profileVisibility == UserVisibility.privateProfile)
    }

    /**
     * Looks only at visibility, not ownership, so your own private profile also returns true here.
     */
    fun isPrivateProfile(): Boolean =
        userData.value?.profileVisibility == UserVisibility.privateProfile

    fun isPro(): Boolean =
        userData.value?.isProPlayer == true

    fun getPublicSport(sportId: SportId): Sport? =
        configurationService.configuration?.configurationForSport(sportId)


    /**
     * Does nothing when the requested sport is already selected or the configuration does not know
     * it.
     */
    fun selectSport(toSportId: SportId) {
        val sport = getPublicSport(toSportId)
        if (sportId != toSportId && sport != null) {
            // Set first so that sportId, which every fetch reads, already points to the new sport.
            selectedSportData.setValue(sport)
            // Clears the values of the old sport before loadData starts filling them again.
            reloadAll()
            loadData()
        }
    }

    /**
     * After the call, the user is fetched again so that flags such as blocked and blocking match
     * the server, and the result is posted to userData.
     */
    fun blockUser(): Promise<User> =
        // acceptFriend is the data layer's name for POST /v1/social/users/me/block/{id}.
        peopleService.acceptFriend(userId)
            .flatMap { userService.fetchUser(userId) }
            .onFulfilled { userData.postValue(it) }

    fun unblockUser(): Promise<User> =
        // followUser is the data layer's name for DELETE /v1/social/users/me/block/{id}.
        peopleService.followUser(userId)
            .flatMap { userService.fetchUser(userId) }
            .onFulfilled { userData.postValue(it) }

    /**
     * After the interaction call, only the follower counts are fetched again and posted. The User
     * itself is left as it is.
     */
    fun followUser(): Promise<SocialUser> =
        peopleInteractionsManager.fetchUserInteractions(userId)
            .flatMap { fetchSocialUserStats() }
            .onFulfilled { socialUserData.postValue(it) }

    /**
     * rejectFriend is the data layer's name for DELETE /v1/social/users/{id}/follow/me: this user
     * stops following the session user. The counts are fetched again afterwards.
     */
    fun removeUser(): Promise<SocialUser> =
        peopleService.rejectFriend(userId)
            .flatMap { fetchSocialUserStats() }
            .onFulfilled { socialUserData.postValue(it) }

    fun unfollowUser(): Promise<SocialUser> =
        // removeFriend is the data layer's name for DELETE /v1/social/users/me/follow/{id}.
        peopleService.removeFriend(userId)
            .flatMap { fetchSocialUserStats() }
            .onFulfilled { socialUserData.postValue(it) }


    // DATA FETCH


    // Clears the data that depends on the selected sport.
    private fun reloadAll() {
        // Match count, rankings, frequent players, levels and the social user are left alone here.
        // They keep their old values until the next fetch replaces them.
        matches.setValue(listOf())
        level.setValue(null)
        tenants.setValue(listOf())
        matchResults.setValue(null)
        // Reset to loading, not hidden, so the UI shows progress until fetchPreferences decides
        // the state.
        preferences.setValue(ProfileInteractorPlayerPreferencesState.loading)
    }

    /**
     * unfollowUser is the data layer's name for GET /v1/social/users/{id}/stats, the followers and
     * following counts of this profile.
     */
    private fun fetchSocialUserStats(): Promise<SocialUser> =
        peopleService.unfollowUser(userId)

    /**
     * On a restricted profile no request is made: the social user is cleared and an empty
     * PrivateSocialUser is returned. Otherwise the counts are fetched, and the promise's value is
     * replaced with null either way.
     */
    private fun fetchSocialUser(): Promise<*> =
        if (isProfileRestricted()) {
            this.socialUserData.setValue(null)
            Promise(PrivateSocialUser())
        } else {
            fetchSocialUserStats()
                .fail {
                    // Only a not-found AnemoneException becomes a visible error. Any other failure
                    // leaves socialUserData unchanged and sets no error.
                    if (it is AnemoneException) {
                        if (it.isNotFoundError()) {
                            error.setValue(ProfileErrorState.error(it.localizedMessage))
                        }
                    }
                }
                .map<SocialUser?> {
                    // Stored as a side step inside map, so the value passes on unchanged to
                    // thenReturn.
                    this.socialUserData.setValue(it)
                    it
                }
                .thenReturn(null)
        }

    // Data that is also shown on restricted profiles.
    private fun fetchPublicData(): Promise<*> =
        whenAll(
            fetchMatchCount(),
            fetchLevel(),
            fetchAddress()
        )

    /**
     * fetchPublicData is nested inside, so the public fetches run here too, in parallel with the
     * rest.
     */
    private fun fetchAllData() {
        whenAll(
            fetchPublicData(),
            fetchMatches(),
            fetchMatchResults(),
            fetchRankings(),
            fetchTenants(),
            fetchFrequentUsers(),
            fetchPreferences()
        ).always {
            loading.setValue(false)
        }
    }

    /**
     * Public so that it can also be called on its own to refresh. With the flag off, it returns an
     * empty list and leaves the matches LiveData untouched. Otherwise it takes the first page of
     * 10 matches and looks up only players not yet in knownUsers. Example: the matches have
     * players [a, b] and [b, c] and knownUsers holds a, so only [b, c] is searched.
     */
    fun fetchMatches(): Promise<*> {
        if (!sportId.configFor().loadMatchesFlag) {
            return Promise(listOf<Match>())
        }

        val matchFetchOptions = matchFetchOptions(userId, sportId)
        val paginationOptions = PaginationOptions().withSize(10)

        return matchService.fetchMatches(matchFetchOptions, paginationOptions, null)
            .flatMap { matches ->
                val playerIds = matches
                    .flatMap { match -> match.players.mapNotNullCatching { it.userId } }
                    .distinct()
                // Only players that were not loaded before are fetched
                val unknownIds = playerIds.excluding(knownUsers.map { it.id })
                // The matches are wrapped in a promise so that they reach the next step together
                // with the found users.
                whenAll(
                    Promise(matches),
                    userService.searchUsers(unknownIds).thenReturn(listOf())
                )
            }
            .flatMap { (matches, users) ->
                knownUsers = knownUsers + users
                // Published only after knownUsers has been extended, so observers can resolve
                // every player of these matches.
                this.matches.setValue(matches)
                Promise(matches)
            }
    }

    /**
     * On your own profile, every game status except Canceled is requested. For others, only the
     * results statuses are passed. Both filter by sport and skip price calculation.
     */
    private fun matchFetchOptions(userId: Id, sportId: SportId): MatchFetchOptions =
        if (isOwnProfile()) {
            MatchFetchOptions
                .forUser(
                    userId,
                    MatchGameStatus.allCases.excludingElement(MatchGameStatus.Canceled),
                    MatchResultsStatus.allCases
                )
                .withSportId(sportId)
                .withDisablePriceCalculation()
        } else {
            MatchFetchOptions
                .forUser(userId, resultsStatuses = MatchResultsStatus.allCases)
                .withSportId(sportId)
                .withDisablePriceCalculation()
        }

    /**
     * With the flag off, it returns 0 without setting matchCountData. The count options have no
     * sport filter, unlike the matches list.
     */
    private fun fetchMatchCount(): Promise<*> {
        if (!sportId.configFor().fetchMatchesCountFlag) {
            return Promise(0)
        }

        val matchFetchOptions =
            MatchFetchOptions.forUser(
                userId = userId,
                resultsStatuses = MatchResultsStatus.allCases
            )
            .withDisablePriceCalculation()

        return matchService.countMatches(matchFetchOptions)
            .onFulfilled {
                matchCountData.setValue(it)
            }.fail {
                error.setValue(ProfileErrorState.error(it.localizedMessage))
            }.thenReturn(0)
    }

    /**
     * Fetches the player's first 10 matches and their results summary in parallel, and stores them
     * as one pair. With the flag off, the old value stays, although reloadAll has already nulled
     * it on a sport change.
     */
    private fun fetchMatchResults(): Promise<*> {
        if (!sportId.configFor().reloadMatchesStatsFlag) {
            return Promise(Unit)
        }

        val matchFetchOptions = MatchFetchOptions
            .forPlayer(userId)
            .withSportId(sportId)
            .withDisablePriceCalculation()

        val options = PaginationOptions().withSize(10)

        return whenAll(
            matchService.fetchMatches(matchFetchOptions, options, null),
            matchService.fetchMatchResultsSummary(userId, listOf(sportId))
        ).onFulfilled { (matches, summary) ->
            matchResults.setValue(Pair(matches, summary))
        }.map {
        }.fail {
            // Cleared on failure, so the UI does not keep showing a pair from an earlier load.
            matchResults.setValue(null)
            error.setValue(ProfileErrorState.error(it.localizedMessage))
        }.thenReturn(Unit)
    }

    /**
     * Loads the public rankings, then the user's ranking statuses, one after the other. It maps
     * each ranking id to the user's rank value. Only private rankings counted in points and tied
     * to a tenant are added to the list. Example: statuses for r1 (points, tenant t) and r2
     * (another unit) give r2 no list entry, but r2's rank value is still in the map.
     */
    private fun fetchRankings(): Promise<*> {

        if (!sportId.configFor().loadRankingsFlag) {
            return Promise(null)
        }

        return rankingsService.loadPublicRankings()
            .flatMap { publicRankings ->
                rankingsService.fetchRankingStatuses(userId, sportId)
                    .flatMap { privateRankings ->
                        val rankingsDictionary: Map<Id, RankingStatus> =
                            privateRankings.associateByNotNull { ranking -> ranking.ranking.id }

                        val levelsDictionary =
                            rankingsDictionary.mapValues { it.value.rankValue }

                        val allPrivateRankings =
                            privateRankings
                                .map { item -> item.ranking }
                                .filter {
                                    it.unit == RankingUnit.points && it.tenantId != null
                                }

                        val merged = publicRankings + allPrivateRankings.withoutRange(50)

                        Promise<Pair<List<Ranking>, Map<Id, BigDecimal>>?>(Pair(merged, levelsDictionary))
                    }
            }.thenReturn(null)
            .onFulfilled {
                rankings.setValue(it)
            }
    }

    /**
     * With the flag off, neither level nor levelLoading is touched.
     */
    private fun fetchLevel(): Promise<*> {
        if (!sportId.configFor().reloadUserLevelFlag) {
            return Promise(null)
        }

        // Reset by always, whether the fetch succeeds or fails.
        levelLoading.setValue(true)

        val userIds = listOf(userId)
        val pagination = PaginationOptions().withSize(10)

        return levelService.fetchLevels(
            sportId,
            userIds,
            pagination
        )
            .map { arr ->
                arr.firstOrNull {
                    // The service is given a list of ids, so the entry for this profile is picked
                    // out. The result is null when the list has none.
                    it.userId == userId
                }
            }
            .onFulfilled {
                level.setValue(it)
            }
            .always {
                levelLoading.setValue(false)
            }
    }

    /**
     * Publishes up to 20 contacts at once, then fetches their levels and user records in parallel.
     * The returned promise resolves with the contacts without waiting for that second step, so
     * loading can end before levels and levelHistory arrive.
     */
    private fun fetchFrequentUsers(): Promise<*> {

        if (!sportId.configFor().loadFrequentPlayersFlag) {
            return Promise(listOf<User>())
        }

        return peopleService.fetchContactsOf(
            userId,
            PaginationOptions()
                .withSize(20)
        ).flatMap {
            frequentUsers.setValue(it)
            val userIds = it.mapNotNullCatching { item -> item.id }

            whenAll(fetchLevelsOf(userIds), fetchUsersOf(userIds))
                .onFulfilled { (levels, users) ->
                    this.levels.setValue(levels)
                    levelHistory.setValue(users)
                }

            Promise(frequentUsers.value ?: listOf())
        }
    }

    /**
     * Used only for the frequent players' ids, for the selected sport.
     */
    private fun fetchLevelsOf(userIds: List<Id>): Promise<List<Level>> =
        levelService.fetchLevels(
            sportId,
            userIds
        ).thenReturn(listOf())

    private fun fetchUsersOf(userIds: List<Id>): Promise<List<User>> =
        userService.searchUsers(
            userIds
        ).thenReturn(listOf())

    /**
     * The sport is captured at the start so that, after two requests in a row, a result that
     * arrives after a sport change can be told apart. Tenant ids come from the user's match tenant
     * summaries, first page of 10.
     */
    private fun fetchTenants(): Promise<*> {
        val requestedSportId = sportId
        if (!requestedSportId.configFor().loadTenantsFlag) {
            return Promise(listOf<Tenant>())
        }
        val paginationOptions = PaginationOptions().withSize(10)

        return matchService.fetchMatchTenantSummaries(
            userId,
            null,
            requestedSportId,
            paginationOptions
        )
            .flatMap { tenantIds ->
                tenantService.fetchTenantsByIds(tenantIds.map { it.tenantId })
            }
            .flatMap {
                // The result is dropped when the sport changed while loading
                if (requestedSportId != sportId) {
                    // Dropped results still resolve with an empty list, so whenAll in fetchAllData
                    // does not see a failure.
                    Promise(listOf<Tenant>())
                } else {
                    tenants.setValue(it)
                    Promise(it)
                }
            }
    }

    /**
     * Moves preferences from loading to loaded or error. It goes straight to hidden when the
     * profile is restricted or the sport's flag is off.
     */
    private fun fetchPreferences(): Promise<*> {
        if (!isProfileRestricted() && sportId.configFor().loadPlayerPreferencesFlag) {
            preferences.setValue(ProfileInteractorPlayerPreferencesState.loading)
            return profileService
                .fetchSportLevel(userId, sportId)
                .onFulfilled {
                    preferences.setValue(ProfileInteractorPlayerPreferencesState.loaded(it))
                }.map {
                }
                .fail { error ->
                    preferences.setValue(ProfileInteractorPlayerPreferencesState.error(error.toErrorMessage()))
                }.thenReturn(Unit)
        } else {
            preferences.setValue(ProfileInteractorPlayerPreferencesState.hidden)
            return Promise(Unit)
        }
    }

    /**
     * With the flag off, it returns an empty Address without assigning the field, so address keeps
     * whatever an earlier load stored. Otherwise it takes the address from the value of userData,
     * or an empty Address when the user or the address is null.
     */
    private fun fetchAddress(): Promise<*> {
        if (!sportId.configFor().loadAddressFlag) {
            return Promise(Address())
        }

        return userData.singleValue()
            .map { it?.address ?: Address() }
            .onFulfilled { address = it }
    }
}
