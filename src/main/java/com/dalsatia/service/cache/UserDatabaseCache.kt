package com.dalsatia.service.cache

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User

class UserDatabaseCache: IUserCache {
    override fun write(user: User) {
        // TODO: Cache this user into the database
    }

    override fun read(userId: Id): User? {
        // TODO: Implement the method to retrieve a user from the database
        return null
    }
}
