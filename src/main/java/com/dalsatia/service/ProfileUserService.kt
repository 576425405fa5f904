/*
 * Wraps another IUserService, adds the user's profile address to the users it returns, and
 * forwards most calls unchanged. The address is cached in currentAddress: refreshUser fills it,
 * and it is cleared when the wrapped service's user turns null. The init observer republishes the
 * wrapped user, with that cached address, into this class's own live data. fetchUser and
 * refreshUser load the user and the profile together through whenAll, while updateUser reuses the
 * cached address.
 */
package com.dalsatia.service

import com.dalsatia.model.people.User

import androidx.lifecycle.LiveData
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.withAddress
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll

internal class ProfileUserService(private val authService: IAuthenticationService,
                                  private val profileService: IProfileService,
                                  private val userService: IUserService) : IUserService {

    /**
     * Collects the subscription made in init on the wrapped user stream.
     */
    private val disposal = Disposal()
    private val userLiveData = ThreadMutableLiveData<User?>()
    /**
     * Address from the last refreshUser whose profile fetch succeeded; it is null until then and
     * reset whenever the wrapped user becomes null.
     */
    private var currentAddress: Address? = null

    override val user: LiveData<User?>  get() = userLiveData

    init {
        // Mirror the wrapped service's user, enriched with the cached address
        userService.user.observe { user ->
            userLiveData.setValueIfChanged(user?.withAddress(currentAddress))
            // The address is applied before the cache is cleared, so a null user simply passes
            // through as null.
            if (user == null) {
                currentAddress = null
            }
        }.addTo(disposal)
    }

    override fun observeUserSession(): LiveData<Id?> = userService.observeUserSession()

    override fun fetchUser(userId: Id): Promise<User> {
        // Both requests run together and the result carries the fetched address. Unlike
        // refreshUser, it updates neither currentAddress nor the published user.
        return whenAll(userService.fetchUser(userId), fetchAddress(userId))
                .map { (user, address) -> user.withAddress(address) }
    }

    override fun logout(): Promise<Unit> {
        return userService.logout()
    }

    override fun checkPhone(phone: String): Promise<Unit> {
        return userService.checkPhone(phone)
    }

    override fun loginWithPhone(phone: String, token: String): Promise<Unit> {
        return userService.loginWithPhone(phone, token)
    }

    override fun registerUser(tenantId: TenantId, email: String, password: String): Promise<User> {
        return userService.registerUser(tenantId, email, password)
    }

    override fun searchUsers(userIds: List<Id>?, phones: List<String>?, emails: List<String>?): Promise<List<User>> {
        return userService.searchUsers(userIds, phones, emails)
    }

    override fun updateUser(request: UserUpdateRequest): Promise<User> {
        // No profile fetch happens here, so before any refreshUser the returned user gets a null
        // address.
        return userService.updateUser(request)
                .map {
                    it.withAddress(currentAddress)
                }
    }

    override fun refreshUser(): Promise<User> {
        // Only a logged-in session refreshes. Otherwise the promise is built from
        // AnemoneException.denied without calling the wrapped service.
        return if (authService.isLoggedIn) {
            // currentAddress is stored as soon as the address arrives, before the combined user is
            // published. Later updates from the wrapped user stream and updateUser therefore reuse
            // it.
            whenAll(userService.refreshUser(), fetchAddress().onFulfilled { currentAddress = it })
                    .map { (user, address) -> user.withAddress(address) }
                    .onFulfilled { userLiveData.setValueIfChanged(it) }
        } else {
            Promise(AnemoneException.denied)
        }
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

    override fun fetchTenantUsers(tenantId: TenantId): Promise<List<User>> {
        return userService.fetchTenantUsers(tenantId)
    }

    override fun fetchTenantPlayersBySport(tenantId: TenantId, sportId: SportId, pagination: PaginationOptions?): Promise<List<User>> {
        return userService.fetchTenantPlayersBySport(tenantId, sportId, pagination)
    }

    override fun searchCoaches(tenantId: TenantId, sportId: SportId, pagination: PaginationOptions?): Promise<List<User>> {
        return userService.searchCoaches(tenantId, sportId, pagination)
    }

    override fun loginWithEmail(email: String, token: String): Promise<Unit> {
        return userService.loginWithEmail(email, token)
    }

    override fun joinTenant(tenantId: TenantId): Promise<Unit> {
        return userService.joinTenant(tenantId)
    }

    override fun leaveTenant(tenantId: TenantId): Promise<Unit> {
        return userService.leaveTenant(tenantId)
    }

    /**
     * The default is User.me, which is how refreshUser loads the profile of the current user
     * without passing an id.
     */
    private fun fetchAddress(userId: Id = User.me): Promise<Address?> {
        return profileService.fetchProfileById(userId)
                .map {
                    it
                }
                .thenReturn(null)
    }
}
