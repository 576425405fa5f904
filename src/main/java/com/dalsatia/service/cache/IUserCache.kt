/*
 * Declares storing users and looking them up by id, returning null when absent.
 */
package com.dalsatia.service.cache

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User

interface IUserCache {
    fun write(user: User)

    fun read(userId: Id): User?
}
