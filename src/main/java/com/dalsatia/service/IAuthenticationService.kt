/*
 * Declares sign-up, login and password reset, all resolving to a Session except the reset request,
 * which resolves to a Message. It also has a synchronous logout and the current login state, which
 * callers read directly through isLoggedIn and userId or follow through observeAuthState.
 */
package com.dalsatia.service

import com.dalsatia.model.generic.Message
import com.dalsatia.model.generic.Session

import androidx.lifecycle.LiveData

import com.dalsatia.model.generic.Id
import com.dalsatia.service.request.AuthLoginOption
import com.dalsatia.service.request.AuthRegisterOption
import com.gardator.foundation.promise.Promise

interface IAuthenticationService {
    fun register(registerOption: AuthRegisterOption): Promise<Session>
    fun login(loginOption: AuthLoginOption): Promise<Session>
    fun requestPasswordReset(email: String): Promise<Message>
    fun resetPassword(email: String, token: String, password: String): Promise<Session>
    fun logout()
    val isLoggedIn: Boolean
    val userId: Id?
    fun observeAuthState(): LiveData<Boolean>
}
