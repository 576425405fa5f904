package com.dalsatia.service

import androidx.lifecycle.LiveData

import com.dalsatia.model.generic.Id
import com.dalsatia.service.request.AuthLoginOption
import com.dalsatia.service.request.AuthRegisterOption
import com.gardator.foundation.promise.Promise

/**
 * userId is typed non-null, so its type alone says nothing about whether anyone is logged in.
 * Check isLoggedIn for that.
 */
interface IAuthenticationService {
    fun register(registerOption: AuthRegisterOption): Promise
    fun login(loginOption: AuthLoginOption): Promise
    fun requestPasswordReset(email: String): Promise
    fun resetPassword(email: String, token: String, password: String): Promise
    /**
     * Returns nothing, so there is no result to wait on.
     */
    fun logout()
    val isLoggedIn: Boolean
    val userId: Id
    fun observeAuthState(): LiveData<*>
}
