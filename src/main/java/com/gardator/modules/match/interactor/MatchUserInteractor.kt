/*
 * Holds user data for the match screens: a merged cache of users from match player lists, plus the
 * session user and their levels. getMatchesWithUsers loads and merges the players' users before
 * handing the matches back, so findUser can resolve them afterwards. loadUserData fetches the
 * session user and levels once, with loadingState guarding against a second concurrent load.
 * isReady turns true once both of those are present.
 */
package com.gardator.modules.match.interactor

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelConfiguration
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.players
import com.dalsatia.model.people.User
import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.findLevel
import com.dalsatia.service.findLevelConfiguration
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.cache.user.IUserServiceCache
import com.gardator.foundation.extension.findFirstIndexInList
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import java.math.BigDecimal

class MatchUserInteractor(
    private val authenticationService: IAuthenticationService,
    private val configurationService: IConfigurationService,
    private val levelService: ILevelService,
    private val userService: IUserServiceCache
) {

    /**
     * Only mergeUsers changes this list, and nothing in this class clears it.
     */
    var users: List<User> = emptyList()
        private set

    /**
     * Starts false in init and is true only while loadUserData waits on its fetches.
     */
    val loadingState: ThreadMutableLiveData<Boolean> = ThreadMutableLiveData()

    init {
        loadingState.setValue(false)
    }

    /**
     * Ids from all matches are pooled and deduplicated, so a player in two matches is requested
     * once, with cached users preferred over loading.
     */
    private fun loadUsersForMatches(matches: List<Match>): Promise<List<User>> {
        val playerIds = mutableListOf<Id>()

        matches.forEach { match ->
            playerIds += match.players.mapNotNullCatching { it.toPlayerId() }
        }

        return userService.getUsersWithPolicy(playerIds.distinct(), CachePolicy.cacheElseLoad)
            .onFulfilled { mergeUsers(it) }
            .thenReturn(emptyList<User>())
    }

    private fun MatchPlayer.toPlayerId(): Id? = this.userId

    /**
     * Builds a copy and then swaps it in, replacing a user with the same id in place or appending
     * a new one; e.g. [A,B] merged with [B',C] gives [A,B',C].
     */
    private fun mergeUsers(newUsers: List<User>) {
        val users = users.toMutableList()
        newUsers.forEach { user ->
            val indexInMutableListOfUsers = users.findFirstIndexInList { it.id == user.id }
            if (indexInMutableListOfUsers != null) {
                users[indexInMutableListOfUsers] = user
            } else {
                users.add(user)
            }
        }
        this.users = users
    }

    val currentUser: User?
        get() = userService.user.value

    val currentUserId: Id?
        get() = userService.observeUserSession().value

    private fun onLoadFinished() {
        loadingState.setValueIfChanged(false)
    }

    /**
     * Both the session user and the levels must be present, and loadUserData skips its work when
     * they are.
     */
    fun isReady(): Boolean {
        return userService.user.value != null && levelService.userLevels != null
    }

    fun isLoggedIn(): Boolean {
        return authenticationService.isLoggedIn
    }

    fun getLevelConfiguration(sportId: SportId): LevelConfiguration? {
        return levelService.findLevelConfiguration(sportId)
    }

    /**
     * Null when the sport has no level configuration or the player has no level value; otherwise
     * the configuration turns the level into a ratio.
     */
    fun getRatingScore(sportId: SportId, player: MatchPlayer): Double? {
        val levelConfiguration = levelService.findLevelConfiguration(sportId) ?: return null
        return getPlayerRating(sportId, player)?.let { levelConfiguration.calculateRatio(it) }
    }

    /**
     * The value comes from the player alone, and sportId is not used.
     */
    fun getPlayerRating(sportId: SportId, player: MatchPlayer): BigDecimal? {
        return player.levelValue
    }

    /**
     * Resolves to the same matches once their users are merged.
     */
    fun getMatchesWithUsers(matches: List<Match>): Promise<List<Match>> {
        return loadUsersForMatches(matches).map { matches }
    }

    fun loadUserData() {
        // To know when the loading of data is finished, we need to know when these two promises finish.
        // Since they are different promises, we combine them
        if (!isLoggedIn() || loadingState.value == true || isReady()) {
            return
        }

        loadingState.setValueIfChanged(true)

        // Only the missing parts are fetched, and a cached value is wrapped in a promise so that
        // whenAll can wait on both alike.
        val promise1 = userService.user.value?.let { Promise(it) } ?: userService.refreshUser()

        val promise2 = levelService.userLevels?.let { Promise(it) } ?: levelService.fetchUserLevels()

        // always resets loadingState whether the fetches succeed or fail, so a later call can
        // retry.
        whenAll(promise1, promise2).always { onLoadFinished() }
    }

    fun findUser(player: MatchPlayer): User? {
        // The session user is checked first, so it is found even when it never went through
        // mergeUsers.
        if (player.userId == currentUser?.id) {
            return currentUser
        }

        return users.find { it.id == player.userId }
    }

    fun getLevel(sportId: SportId): Level? {
        return levelService.findLevel(sportId, true)
    }

    fun getDefaultLevel(): Level? {
        val defaultSport = configurationService.defaultSport
        // Null when no default sport is configured.
        return levelService.findLevel(defaultSport?.id ?: return null, true)
    }

}
