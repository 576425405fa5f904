/*
 * Gathers user data for the ranking screens: the logged-in user, their levels, and the players
 * behind a list of ranks. loadRankingData fills the user and level caches and raises the loading
 * flag until both requests settle, whether they succeed or fail. loadUsersForRanks fetches the
 * distinct players of the ranks, cache first, and keeps them for findUser. Each fetch takes a new
 * request number, so a reply that arrives after a newer request is never stored.
 */
package com.gardator.modules.ranking.interactor

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.ranking.RankingRank
import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.cache.user.IUserServiceCache
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll

class RankingUserInteractor(
    private val authenticationService: IAuthenticationService,
    private val levelService: ILevelService,
    private val userService: IUserServiceCache) {

    /**
     * Attributes
     */
    private var requestId = 1
    /**
     * Users from the latest accepted loadUsers reply; each reply replaces the list rather than
     * merging into it.
     */
    private var rankedUsers = listOf<User>()

    val loading = ThreadMutableLiveData<Boolean>().apply { setValue(false) }

    val currentUser: User? get() = userService.user.value

    fun isLoggedIn() = authenticationService.isLoggedIn

    fun loadRankingData() {
        if(isLoggedIn()) {
            // Skips while a load is running, and when the user and levels are both already cached.
            if(loading.value != true && (userService.user.value == null || levelService.userLevels == null)) {
                loading.setValueIfChanged(true)

                // Cached values are wrapped in resolved promises, so only the missing ones are
                // fetched.
                whenAll((userService.user.value?.let { Promise(it) } ?:
                userService.refreshUser()),
                        (levelService.userLevels?.let { Promise(it) } ?:
                        levelService.fetchUserLevels())).always {
                    resetLoading(this@RankingUserInteractor)
                }
            }
        }
    }

    sealed class Exception : kotlin.Exception() {
        object canceled : Exception()
    }

    private fun resetLoading(interactor: RankingUserInteractor) {
        interactor.loading.setValueIfChanged(false)
    }

    fun findUser(userId: Id): User? =
            currentUser?.takeIf { it.id == userId } ?: rankedUsers.firstOrNull { it.id == userId }

    private fun loadUsers(userIds: List<Id>): Promise<List<User>> =
            if (userIds.isEmpty()) Promise(emptyList())
            else {
                // Captured locally so applyLoadedUsers can compare it with the counter once the
                // reply arrives.
                val requestId = ++this@RankingUserInteractor.requestId

                userService.getUsersWithPolicy(userIds, CachePolicy.cacheElseLoad).onFulfilled {
                    applyLoadedUsers(this@RankingUserInteractor, requestId, it)
                }
            }

    private fun applyLoadedUsers(interactor: RankingUserInteractor, requestId: Int, newUsers: List<User>) {
        // A newer request has started, so this result is stale
        if (interactor.requestId != requestId) throw Exception.canceled

        interactor.rankedUsers = newUsers
    }

    fun loadUsersForRanks(ranks: List<RankingRank>): Promise<List<RankingRank>> =
            loadUsers(ranks.map { it.userId }.distinct()).map {
                returnRanks(ranks, it)
            }

    /**
     * The ranks come back unchanged; the loaded users are kept only through rankedUsers.
     */
    private fun returnRanks(ranks: List<RankingRank>, @Suppress("UNUSED_PARAMETER") unusedUsers: List<User>): List<RankingRank> {
        return ranks
    }
}
