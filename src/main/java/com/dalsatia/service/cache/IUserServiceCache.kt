package com.dalsatia.service.cache

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.service.IUserService
import com.gardator.foundation.promise.Promise

interface IUserServiceCache: IUserService {

    /**
     * Fetches one user, using the cache as cachePolicy dictates. See CachePolicy for how network
     * errors and cache misses are handled.
     */
    fun fetchUser(userId: Id, cachePolicy: CachePolicy): Promise<User>

    /// Fetches a batch of users.
    ///
    /// - parameter userIds: What users to fetch.
    /// - parameter cachePolicy: What policy to use to load the users based on the cache.
    ///
    /// - returns: A promise with a list of users.
    fun searchUsers(userIds: List<Id>, cachePolicy: CachePolicy): Promise<List<User>>
}
