/*
 * Handles user accounts and sessions: phone or email login with a token, registration, profile
 * updates, tenant membership and account deletion. Session state is exposed through two LiveData
 * streams, the session id and the current user. Every other call returns a Promise.
 */
package com.dalsatia.service

import com.dalsatia.model.people.User

import androidx.lifecycle.LiveData
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.foundation.promise.Promise

interface IUserService {
    /**
     * LiveData holds null until a value is first set, so observers and user readers must
     * tolerate null.
     */
    fun observeUserSession(): LiveData<Id?>
    fun fetchUser(userId: Id): Promise<User>
    fun logout(): Promise<Unit>
    fun checkPhone(phone: String): Promise<Unit>
    fun loginWithPhone(phone: String, token: String): Promise<Unit>
    fun registerUser(tenantId: TenantId, email: String, password: String): Promise<User>
    val user: LiveData<User?>
    /**
     * All three filters default to null, so a caller names only the lists it searches by.
     */
    fun searchUsers(userIds: List<Id>? = null, phones: List<String>? = null, emails: List<String>? = null): Promise<List<User>>
    fun updateUser(request: UserUpdateRequest): Promise<User>
    fun setCommercialConsent(tenantId: TenantId, acceptsCommercial: Boolean): Promise<Unit>
    fun deleteAccount(): Promise<Unit>
    fun sendEmailValidation(email: String): Promise<Unit>
    fun fetchTenantUsers(tenantId: TenantId): Promise<List<User>>
    fun fetchTenantPlayersBySport(tenantId: TenantId, sportId: SportId, pagination: PaginationOptions?): Promise<List<User>>
    fun searchCoaches(tenantId: TenantId, sportId: SportId, pagination: PaginationOptions?): Promise<List<User>>
    fun loginWithEmail(email: String, token: String): Promise<Unit>
    fun joinTenant(tenantId: TenantId): Promise<Unit>
    fun leaveTenant(tenantId: TenantId): Promise<Unit>
    /**
     * Takes no id and resolves to a User, unlike fetchUser, which needs a userId.
     */
    fun refreshUser(): Promise<User>
}
