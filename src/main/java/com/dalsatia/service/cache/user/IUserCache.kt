/*
 * Defines a cache that reads and stores users by their id.
 */
package com.dalsatia.service.cache.user

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User

interface IUserCache {
    fun getUser(userId: Id): User?

    fun cacheUser(user: User)
}
