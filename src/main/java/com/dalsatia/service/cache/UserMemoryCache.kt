/*
 * Keeps users in an in-memory Cache keyed by the raw value of their id, so write and read must use
 * the same id value.
 */
package com.dalsatia.service.cache

import com.dalsatia.general.cache.Cache
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User

class UserMemoryCache(val cache: Cache<User> = Cache(100, 1800)): IUserCache {
    override fun write(user: User) {
        cache.set(user.id.value, user)
    }

    override fun read(userId: Id): User? {
        return cache.get(userId.value)
    }
}
