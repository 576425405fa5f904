/*
 * Adds to the user service a bulk user lookup whose cache policy chooses between the service, the
 * cache or both.
 */
package com.dalsatia.service.cache.user

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.service.IUserService
import com.dalsatia.service.cache.CachePolicy
import com.gardator.foundation.promise.Promise

interface IUserServiceCache: IUserService {
    fun getUsersWithPolicy(userIds: List<Id>, cachePolicy: CachePolicy): Promise<List<User>>
}
