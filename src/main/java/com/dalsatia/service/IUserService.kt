package com.dalsatia.service

import androidx.lifecycle.LiveData
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.foundation.promise.Promise

interface IUserService {
    /**
     * LiveData holds null until a value is first set, so observers and getUser readers must
     * tolerate null.
     */
    fun observeUserSession(): LiveData<*>
    fun fetchUser(userId: Id): Promise
    fun logout(): Promise
    fun checkPhone(phone: String): Promise
    /**
     * Phone and email login both pair the identifier with a token.
     */
    fun loginWithPhone(phone: String, token: String): Promise
    fun registerUser(tenantId: TenantId, email: String, password: String): Promise
    fun getUser(): LiveData<*>
    /**
     * All three filters default to null; overrides inherit these defaults and cannot restate them.
     */
    fun searchUsers(userIds: List<Id>? = null, phones: List<String>? = null, emails: List<String>? = null): Promise
    fun updateUser(request: UserUpdateRequest): Promise
    fun setCommercialConsent(tenantId: TenantId, acceptsCommercial: Boolean): Promise
    fun deleteAccount(): Promise
    fun fetchTenantUsers(tenantId: TenantId): Promise
    fun fetchTenantPlayersBySport(tenantId: TenantId, sportId: SportId, pagination: PaginationOptions): Promise
    fun loginWithEmail(email: String, token: String): Promise
    fun joinTenant(tenantId: TenantId): Promise
    fun leaveTenant(tenantId: TenantId): Promise
    fun refreshUser(): Promise
}
