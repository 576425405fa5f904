/*
 * Wraps another IHttpClient so that requests to relative paths carry the stored access token as a
 * Bearer header and recover from 401 responses. On a 401, a request either retries at once because
 * the token changed while it was in flight, or joins pendingRequests. The first queued request
 * posts the refresh token, stores the new session in the keychain, then retries every queued
 * request with refreshing disabled. A missing refresh token or a failed refresh invokes logout and
 * rejects the queued promises.
 */
package com.dalsatia.general.client

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.extension.accessExpiration
import com.dalsatia.general.extension.accessToken
import com.dalsatia.general.extension.refreshToken
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.generic.Session
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise

class AuthHttpClient(private val httpClient: IHttpClient, private val keychain: IKeyValueStorage): IHttpClient {

    /**
     * Requests waiting on the single in-flight token refresh; the list is emptied once that
     * refresh succeeds or fails.
     */
    private val pendingRequests = mutableListOf<PendingRequest>()

    /**
     * A callback which logouts the user.
     * This is called when an unrecoverable refresh error occurs.
     */
    var logout: (() -> Unit)? = null

    override fun request(httpRequest: HttpRequest): Promise<HttpResponse> {
        return this.request(httpRequest, true)
    }

    /**
     * A false refreshTokenAllowed marks a retry, so a second 401 logs out instead of refreshing
     * again, which prevents an endless refresh loop.
     */
    fun request(httpRequest: HttpRequest, refreshTokenAllowed: Boolean): Promise<HttpResponse> {
        val headers = httpRequest.headers?.toMutableMap() ?: mutableMapOf()
        val accessToken = keychain.accessToken
        // Absolute URLs point at other hosts, so only relative paths receive the token.
        if (accessToken != null && isAnemoneRequest(httpRequest)) headers["Authorization"] = "Bearer " + accessToken

        val authorizedHttpRequest = httpRequest.copy(
            headers = headers
        )
        val promise = PendingPromise<HttpResponse>()
        httpClient.request(authorizedHttpRequest).then {
            promise.fulfill(it)
        }.catchError { error ->
            if (isAnemoneRequest(httpRequest) && isSessionError(error)) {
                if (refreshTokenAllowed) {
                    // Compares the stored token with the one captured before sending. If a
                    // different refresh already stored a new token, the request is resent directly
                    // rather than refreshed a second time.
                    if (accessToken != keychain.accessToken) {
                        this.request(httpRequest, false).then(promise::fulfill).catchError(promise::reject)
                    } else refreshToken(PendingRequest(httpRequest, promise, error))
                } else {
                    logout?.invoke()
                    // After logout the original request is sent once more without an added
                    // Authorization header, and that outcome settles the promise.
                    httpClient.request(httpRequest).then(promise::fulfill).catchError(promise::reject)
                }
            } else {
                promise.reject(error)
            }
        }

        return promise
    }

    private fun isAnemoneRequest(httpRequest: HttpRequest) =
        !httpRequest.url.startsWith("http://") && !httpRequest.url.startsWith("https://")

    private fun isSessionError(error: Exception) =
        error is AnemoneException.network && error.response.code == 401

    private fun refreshToken(pendingRequest: PendingRequest) {
        val refreshToken = keychain.refreshToken
        if (refreshToken == null) {
            Log.w("AuthHttpClient", "🔑 Logging user out because there is no refresh token available")
            logout?.invoke()
            pendingRequest.reject()
            return
        }

        pendingRequests.add(pendingRequest)
        // Only the first queued request starts the refresh; the others wait for its result
        if (pendingRequests.size != 1) return

        Log.w("AuthHttpClient", "🔑 Refreshing auth token")
        val body = mapOf(
            "refresh_token" to refreshToken
        )
        // Goes straight to the wrapped client, so the refresh call neither carries the old token
        // nor re-enters this 401 handling.
        httpClient.post(path = "/v2/auth/token", params = body)
            .thenPromise(JSONTransformer(Session::class.java)::mapObject)
            .then { session: Session ->
                Log.i("AuthHttpClient", "🔑 ✅ New access and refresh token retrieved")
                keychain.accessToken = session.accessToken.value
                keychain.refreshToken = session.refreshToken.value
                keychain.accessExpiration = session.accessExpiration
                retryPendingRequests()
            }
            .catchError {
                Log.w("AuthHttpClient", "🔑 ❌ Login user out because of an error refreshing the token")
                logout?.invoke()
                rejectPendingRequests()
            }
    }

    private fun retryPendingRequests() {
        // Each retry passes false, so a request that fails with 401 again logs out rather than
        // starting another refresh.
        pendingRequests.forEach { it.retry(this) }
        pendingRequests.clear()
    }

    private fun rejectPendingRequests() {
        pendingRequests.forEach { it.reject() }
        pendingRequests.clear()
    }

    private data class PendingRequest(
        val request: HttpRequest,
        val promise: PendingPromise<HttpResponse>,
        val error: Exception
    ) {

        fun reject() {
            this.promise.reject(error)
        }

        fun retry(httpClient: AuthHttpClient) {
            httpClient.request(request, false).then(promise::fulfill).catchError(promise::reject)
        }
    }
}
