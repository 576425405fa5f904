/*
 * Wraps a user service and passes most calls straight through. Only fetchUser and searchUsers
 * write the users they return into the cache, and they do so on success. getUsersWithPolicy reads
 * that cache according to a cache policy and calls searchUsers when it needs to load. Users
 * therefore reach the cache only after one of those two calls has succeeded.
 */
package com.dalsatia.service.cache.user

import com.dalsatia.model.people.User

import androidx.lifecycle.LiveData
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IUserService
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.Promise

class UserServiceCache(
    private val cache: IUserCache,
    private val userService: IUserService,
) : IUserServiceCache, IUserService {

    override val user get() = userService.user

    override fun observeUserSession(): LiveData<Id?> = userService.observeUserSession()

    /**
     * Always calls the service and never reads the cache, but it stores the fetched user for later
     * policy lookups.
     */
    override fun fetchUser(userId: Id): Promise<User> {
        return userService
            .fetchUser(userId)
            .onFulfilled { cache.cacheUser(it) }
    }

    override fun logout(): Promise<Unit> = userService.logout()

    override fun checkPhone(phone: String): Promise<Unit> = userService.checkPhone(phone)

    override fun loginWithPhone(phone: String, token: String): Promise<Unit> = userService.loginWithPhone(phone, token)

    override fun registerUser(tenantId: TenantId, email: String, password: String): Promise<User> {
        return userService.registerUser(tenantId, email, password)
    }

    override fun getUsersWithPolicy(userIds: List<Id>, cachePolicy: CachePolicy): Promise<List<User>> {
        return when (cachePolicy) {
            // Calls searchUsers with only the ids, so the loaded users are also written to the
            // cache.
            CachePolicy.alwaysLoad -> searchUsers(userIds)
            // If the search fails, the cached subset of the requested users is returned instead of
            // an error.
            CachePolicy.cacheOnError -> searchUsers(userIds).thenFlat { Promise(userIds.mapNotNullCatching(cache::getUser)) }
            CachePolicy.cacheElseLoad -> {
                // Cache lookups that give no user are left out of the list.
                val cachedUsers = userIds.mapNotNullCatching(cache::getUser)
                // Example: ids [1, 2, 3] with user 2 cached give uncachedUsersIds [1, 3].
                val uncachedUsersIds = userIds - cachedUsers.map { it.id }
                // Cached users come first and loaded ones follow, so the example returns user 2,
                // then users 1 and 3.
                searchUsers(uncachedUsersIds).map { cachedUsers + it }
            }
            // Never calls the service, and ids without a cached user are left out rather than
            // causing a failure.
            CachePolicy.cacheOnly -> Promise(userIds.mapNotNullCatching(cache::getUser))
        }
    }

    /**
     * On success, every returned user is cached, and this is the path that both alwaysLoad and
     * cacheElseLoad use.
     */
    override fun searchUsers(userIds: List<Id>?, phones: List<String>?, emails: List<String>?): Promise<List<User>> {
        return userService
            .searchUsers(userIds, phones, emails)
            .onFulfilled { it.forEach(cache::cacheUser) }
    }

    /**
     * The updated user comes back without being cached, so an older cached copy stays until
     * fetchUser or searchUsers runs again.
     */
    override fun updateUser(request: UserUpdateRequest): Promise<User> {
        return userService.updateUser(request)
    }

    override fun setCommercialConsent(tenantId: TenantId, acceptsCommercial: Boolean): Promise<Unit> {
        return userService.setCommercialConsent(tenantId, acceptsCommercial)
    }

    override fun deleteAccount(): Promise<Unit> {
        return userService.deleteAccount()
    }

    override fun sendEmailValidation(email: String): Promise<Unit> {
        return userService.sendEmailValidation(email)
    }

    /**
     * These tenant user lists go straight to the service and are not written to the cache.
     */
    override fun fetchTenantUsers(tenantId: TenantId): Promise<List<User>> {
        return userService.fetchTenantUsers(tenantId)
    }

    override fun fetchTenantPlayersBySport(tenantId: TenantId, sportId: SportId, pagination: PaginationOptions?): Promise<List<User>> {
        return userService.fetchTenantPlayersBySport(tenantId, sportId, pagination)
    }

    override fun searchCoaches(tenantId: TenantId, sportId: SportId, pagination: PaginationOptions?): Promise<List<User>> {
        return userService.searchCoaches(tenantId, sportId, pagination)
    }

    override fun loginWithEmail(email: String, token: String): Promise<Unit> = userService.loginWithEmail(email, token)

    override fun joinTenant(tenantId: TenantId): Promise<Unit> {
        return userService.joinTenant(tenantId)
    }

    override fun leaveTenant(tenantId: TenantId): Promise<Unit> {
        return userService.leaveTenant(tenantId)
    }

    /**
     * The refreshed user is returned without caching, so getUsersWithPolicy may still serve the
     * earlier cached copy.
     */
    override fun refreshUser(): Promise<User> {
        return userService.refreshUser()
    }
}
