/*
 * Keeps users in an in-memory cache keyed by the id's value, so reads and writes use the same key.
 */
package com.dalsatia.service.cache.user

import com.dalsatia.general.cache.Cache
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User

class UserMemoryCache(private val cache: Cache<User> = Cache(100, 1800)) : IUserCache {
    override fun getUser(userId: Id): User? = cache.get(userId.value)

    override fun cacheUser(user: User) = cache.set(user.id.value, user)
}
