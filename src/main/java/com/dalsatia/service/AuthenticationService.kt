/*
 * Keeps the app's signed-in state. Tokens and expiry go to the keychain, the user id to user-bound
 * storage, and a LiveData flag reports whether a session exists. Register, login and password
 * reset each post to the server, parse the reply into a Session and pass it through saveSession,
 * which stores the credentials before setting the flag to true. Logout wipes the same stores and
 * the WebView cookies, then sets it to false. The constructor picks the starting state from what
 * is already stored.
 */
package com.dalsatia.service

import android.webkit.CookieManager
import androidx.lifecycle.LiveData
import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.extension.accessToken
import com.dalsatia.general.extension.refreshToken
import com.dalsatia.general.extension.setAccessExpiration
import com.dalsatia.general.extension.userId
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.storage.userbounded.IUserBoundedStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Message
import com.dalsatia.model.generic.Session
import com.dalsatia.service.request.AuthLoginOption
import com.dalsatia.service.request.AuthRegisterOption
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise
import java.util.HashMap

class AuthenticationService constructor (
        private val httpClient: IHttpClient,
        private val keychain: IKeyValueStorage,
        private val storage: IKeyValueStorage,
        private val userStorage: IUserBoundedStorage
) : IAuthenticationService {

    /**
     * The flag has no value until init sets it; isLoggedIn reads a missing value as false.
     */
    private val loginState = ThreadMutableLiveData<Boolean>()

    init {
        // Move a user id kept in plain storage into the user-bound storage
        val savedUserId = storage.getString("user_id")
        if (savedUserId != null) {
            userStorage.userId = Id(savedUserId)
            // Removing the plain copy keeps this move from repeating on later startups.
            storage.remove("user_id")
        }

        // Both an access token and a user id are needed to count as logged in. If either is
        // missing, logout clears any leftovers, such as a lone refresh token or cookies.
        if (keychain.accessToken != null && userStorage.userId != null) {
            loginState.setValue(true)
        } else {
            logout()
        }
    }

    override val userId: Id?
        get() = userStorage.userId

    override val isLoggedIn: Boolean
        get() = observeAuthState().value ?: false

    override fun observeAuthState(): LiveData<Boolean> {
        return loginState
    }

    override fun logout() {
        keychain.accessToken = null
        keychain.refreshToken = null
        keychain.setAccessExpiration(null)
        userStorage.clear()
        clearCookies()
        loginState.setValueIfChanged(false)
    }

    override fun register(registerOption: AuthRegisterOption): Promise<Session> {
        // The promise resolves with the session only after saveSession has stored it, so
        // isLoggedIn is already true when callers receive it.
        return httpClient.post("/v3/auth/register", registerOption.toParams())
                .flatMap(JSONTransformer(::Session)::mapObject)
                .map { session ->
                    saveSession(session)
                }
    }

    override fun login(loginOption: AuthLoginOption): Promise<Session> {
        return httpClient.post("/v3/auth/login", loginOption.toParams())
                .flatMap(JSONTransformer(::Session)::mapObject)
                .map { session ->
                    saveSession(session)
                }
    }

    override fun requestPasswordReset(email: String): Promise<Message> {
        val body = HashMap<String, String>()
        body["email"] = email
        // Unlike the other calls, this leaves the stored session untouched; the reply is only
        // parsed as a Message.
        return httpClient.post("/v3/auth/password/request", body)
                .flatMap(JSONTransformer(::Message)::mapObject)
    }

    override fun resetPassword(email: String, token: String, password: String): Promise<Session> {
        val body = mapOf(
                Pair("email", email),
                Pair("reset_token", token),
                Pair("password", password)
        )
        return httpClient.post("/v3/auth/password/reset", body)
                .flatMap(JSONTransformer(::Session)::mapObject)
                .map { session ->
                    saveSession(session)
                }
    }

    private fun clearCookies() {
        // Errors from CookieManager are ignored so that logout, which init also calls, still
        // finishes.
        try {
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
        } catch (ignore: Exception) {
        }

    }

    private fun saveSession(session: Session) : Session {
        // Tokens are written before the flag becomes true, so observers reacting to true find them
        // in place.
        keychain.accessToken = session.accessToken.value
        keychain.refreshToken = session.refreshToken.value
        keychain.setAccessExpiration(session.accessExpiration)
        userStorage.userId = session.userId
        loginState.setValueIfChanged(true)
        return session
    }

}
