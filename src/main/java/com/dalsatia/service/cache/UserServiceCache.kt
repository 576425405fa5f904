/*
 * Wraps a user service so that users it loads are written into a local cache, and lets callers
 * pick a CachePolicy that decides whether to answer from the cache, the service, or both. Members
 * not overridden here are delegated unchanged to the wrapped service. Policy-driven single-user
 * loads go through this class's own fetchUser(userId), so every successful load also refreshes the
 * cache.
 */
package com.dalsatia.service.cache

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.service.IUserService
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.Promise

internal class UserServiceCache(
    private val cache: IUserCache,
    private val userService: IUserService
) : IUserServiceCache, IUserService by userService {

    // region public interface

    override fun fetchUser(userId: Id, cachePolicy: CachePolicy): Promise<User> {
        return when (cachePolicy) {
            CachePolicy.cacheOnly -> {
                when (val result = cache.read(userId)) {
                    // Under cacheOnly, a cache miss fails with notFound and the service is never
                    // called.
                    null -> Promise<User>(AnemoneException.notFound)
                    else -> Promise(result)
                }
            }
            CachePolicy.alwaysLoad -> fetchUser(userId)
            CachePolicy.cacheElseLoad -> {
                when (val result = cache.read(userId)) {
                    // On a miss, the load goes through the overriding fetchUser below, so the user
                    // is cached for the next call.
                    null -> fetchUser(userId)
                    else -> Promise(result)
                }
            }
            CachePolicy.cacheOnError -> {
                // The service is tried first; only if it fails is a cached copy used, and with no
                // copy the original error is passed on.
                fetchUser(userId).fulfillOnError { error ->
                    when (val result = cache.read(userId)) {
                        null -> Promise<User>(error)
                        else -> Promise(result)
                    }
                }
            }
        }
    }

    override fun searchUsers(userIds: List<Id>, cachePolicy: CachePolicy): Promise<List<User>> {
        return when (cachePolicy) {
            CachePolicy.cacheOnly -> {
                // Ids missing from the cache are dropped, so the list can be shorter than userIds,
                // or empty.
                Promise(
                    userIds
                        .mapNotNullCatching { id -> cache.read(id) }
                )
            }
            CachePolicy.alwaysLoad -> searchUsers(userIds)
            CachePolicy.cacheElseLoad -> {
                val cachedUsers = userIds
                    .mapNotNullCatching { id -> cache.read(id) }
                val cachedIds = cachedUsers.map { it.id }
                // With ids [a, b, c] and only b cached, [a, c] are fetched and the result is [b]
                // followed by the fetched users, so input order is not kept.
                val missingIds = userIds.filter { id -> id !in cachedIds }

                // Only the ids missing from the cache are fetched, then merged after the cached ones
                searchUsers(missingIds).map { fetchedUsers -> cachedUsers + fetchedUsers }
            }
            CachePolicy.cacheOnError -> {
                searchUsers(userIds)
                    .fulfillOnError { _ -> Promise(userIds.mapNotNullCatching { id -> cache.read(id) }) }
            }
        }
    }

    // endregion

    // region IUserService

    override fun fetchUser(userId: Id): Promise<User> {
        // The cache is written only on success, so a failed load leaves any older entry in place.
        return userService.fetchUser(userId).onFulfilled { user ->
            cache.write(user)
        }
    }

    override fun searchUsers(userIds: List<Id>?, phones: List<String>?, emails: List<String>?): Promise<List<User>> {
        return userService.searchUsers(userIds, phones, emails).onFulfilled { users ->
            for (user in users) {
                cache.write(user)
            }
        }
    }

    // endregion
}
