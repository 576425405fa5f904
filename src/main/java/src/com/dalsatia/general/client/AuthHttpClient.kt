package com.dalsatia.general.client

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.extension.accessToken
import com.dalsatia.general.extension.refreshToken
import com.dalsatia.general.extension.setAccessExpiration
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.generic.Session
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import org.json.JSONObject

/**
 * An [IHttpClient] implementation that manages authentication token lifecycle automatically.
 *
 * Features:
 * - Adds the `Authorization: Bearer <token>` header to every relative-URL request when an access token is stored.
 * - On 401 responses, attempts refresh-token rotation via `/v2/auth/token` and retries pending requests.
 * - Serializes concurrent refresh attempts: only one refresh request is in-flight at a time,
 *   while all others queue as [PendingRequest] and replay after the refresh completes.
 * - If refresh fails, triggers the [refreshCallback] and rejects all queued requests.
 */
internal class AuthHttpClient(
    private val httpClient: IHttpClient,
    private val keychain: IKeyValueStorage,
) : IHttpClient {

    /** Callback invoked when the user has to be logged out (no refresh token, refresh failure or refresh not allowed). */
    var refreshCallback: (() -> Unit)? = null

    /**
     * Non-empty exactly while a refresh is in flight. It is cleared on both refresh success and
     * refresh failure, so the next 401 starts a new refresh.
     */
    private val pendingRequests = mutableListOf<PendingRequest>()

    public fun request(httpRequest: HttpRequest, refreshTokenAllowed: Boolean): Promise<HttpResponse> {
        var request = httpRequest
        val headers = request.headers?.toMutableMap() ?: mutableMapOf()
        // Read before sending so that a 401 can tell whether another request already replaced the
        // token while this one was on the wire.
        val sentToken = keychain.accessToken

        // Only relative URLs get the bearer token, so absolute URLs to other hosts never receive
        // it.
        if (sentToken != null && isRelativeUrl(request)) {
            headers += "Authorization" to "Bearer $sentToken"
        }
        request = request.copy(headers = headers)

        val pendingPromise = PendingPromise<HttpResponse>()
        httpClient.execute(request).onFulfilled {
            pendingPromise.fulfill(it)
        }.fail {
            val sentTokenLocal = sentToken
            // the error handling works on the original request, without the added Authorization header
            handleRequestError(httpRequest, refreshTokenAllowed, sentTokenLocal, pendingPromise, it)
        }
        return pendingPromise
    }

    override fun execute(httpRequest: HttpRequest): Promise<HttpResponse> {
        // Plain execution always allows one refresh. Only replays after a refresh or a token
        // change pass false.
        return request(httpRequest, true)
    }

    /** Returns true when the URL does not start with http:// or https://. */
    private fun isRelativeUrl(request: HttpRequest): Boolean {
        val url = request.url
        return !url.startsWith("http://") && !url.startsWith("https://")
    }

    /** Returns true when the error is a network error with HTTP status 401 (token rejected). */
    private fun isUnauthorizedError(error: Exception): Boolean {
        // Only the status code is checked. Any other failure is passed through to the caller
        // unchanged.
        return error is AnemoneException.network &&
               error.response.code == 401
    }

    /**
     * Coordinates recovery from a 401 error: either retries the original request once with a newer token,
     * refreshes the token and queues the request, or logs out when refresh is not allowed or no refresh token is available.
     */
    private fun handleRequestError(httpRequest: HttpRequest, refreshAllowed: Boolean, sentToken: String?, pendingPromise: PendingPromise<HttpResponse>, error: Exception) {
        // case where we can't correct the error. re-throw it
        if (!isRelativeUrl(httpRequest) || !isUnauthorizedError(error)) {
            pendingPromise.reject(error)
            return
        }

        // case where no refresh is allowed (e.g. the request being retried after a refresh)
        if (!refreshAllowed) {
            refreshCallback?.invoke()
            // The original 401 is passed to the caller after logout; the request is not sent again.
            pendingPromise.reject(error)
            return
        }

        // case where the access token changed since the request was sent
        if (sentToken != keychain.accessToken) {
            // let the user perform another request with the new token
            request(httpRequest, false)
                .onFulfilled { pendingPromise.fulfill(it) }
                .fail { pendingPromise.reject(it) }
            // A second 401 on that retry goes to the no-refresh branch, so it logs out instead of
            // starting another refresh.
            return
        }

        // case where no refresh token is available → fully log out
        val currentRefreshToken = keychain.refreshToken
        // Checked only after the token-change case, so a request racing a completed refresh is
        // retried rather than logged out.
        if (currentRefreshToken == null) {
            Log.warning("AuthHttpClient", "🔑 Logging user out because there is no refresh token available")
            refreshCallback?.invoke()
            pendingPromise.reject(error)
            return
        }

        // case where the request should be queued until the token is refreshed
        pendingRequests += PendingRequest(httpRequest, pendingPromise, error)

        // if 2 requests try to request a refresh, only request it once
        if (pendingRequests.size != 1) {
            // Only the request that made the queue size 1 starts the refresh. Later ones just wait
            // in the queue for its outcome.
            return
        }

        // start refreshing the token
        Log.info("AuthHttpClient", "🔑 Refreshing auth token")

        // Posted through the inner client, so the refresh call itself never gets a bearer header
        // or re-enters this 401 handling.
        val params = mapOf("refresh_token" to currentRefreshToken)
        val transformer = JSONTransformer(::Session)

        httpClient.post("/v2/auth/token", params).flatMap { data ->
            Promise<Session>(0.0, true) { fulfill, reject ->
                var session: Session? = null
                // An empty body leaves the session null, which rejects with notMappable and leads
                // to logout through onTokenRefreshFailed.
                if (data.isNotEmpty()) {
                    try {
                        val string = String(data, Charsets.UTF_8)
                        val json = JSONObject(string)
                        val jsonObject = com.dalsatia.general.json.JSONObject(json)
                        val jsonKey = transformer.jsonKey
                        // When the transformer names a key, the session is read from that nested
                        // object instead of the root.
                        val rootJSON = if (jsonKey != null) jsonObject.getJSONObject(jsonKey) else jsonObject
                        try {
                            session = transformer.initObject(rootJSON) as Session
                        } catch (e: Exception) {
                            Log.warning("JSONTransformer", "Can not instantiate object of type ${Session::class.simpleName} because ${e.cause}")
                        }
                    } catch (e: Exception) {
                        Log.warning("JSONTransformer", "Can not transform object of type ${Session::class.simpleName} because $e")
                    }
                }
                val resolved = session
                if (resolved != null) {
                    fulfill(resolved)
                } else {
                    reject(AnemoneException.notMappable)
                }
            }
        }.onFulfilled {
            onTokenRefreshed(it)
        }.fail {
            onTokenRefreshFailed(it)
        }
    }

    /** Persists new tokens/expiration to keychain and retries all queued requests. */
    private fun onTokenRefreshed(session: Session) {
        Log.info("AuthHttpClient", "🔑 ✅ New access and refresh token retrieved")
        // Tokens are stored before the replay because request() reads the access token from the
        // keychain on each call.
        keychain.accessToken = session.accessToken.value
        keychain.refreshToken = session.refreshToken.value
        keychain.setAccessExpiration(session.accessExpiration)

        // retry the pending requests with the new token
        retryPendingRequests()
    }

    /** On refresh failure: logs out, invokes [refreshCallback], and rejects all pending requests. */
    private fun onTokenRefreshFailed(error: Exception) {
        Log.warning("AuthHttpClient", "🔑 ❌ Login user out because of an error refreshing the token")
        refreshCallback?.invoke()
        rejectPendingRequests()
    }

    /** Rejects all queued requests with their original errors and clears the queue. */
    private fun rejectPendingRequests() {
        pendingRequests.forEach { it.rejectWithError() }
        pendingRequests.clear()
    }

    /** Replays all queued requests (with refresh disabled to avoid infinite loops) and clears the queue. */
    private fun retryPendingRequests() {
        // Replays run with refresh disabled, so a 401 during replay returns before queueing and
        // never appends to this list while it is iterated.
        pendingRequests.forEach { it.retry(this@AuthHttpClient) }
        pendingRequests.clear()
    }

    /**
     * Represents a request that failed with 401 and is waiting for token refresh.
     * Can either be retried (on successful refresh) or rejected (on refresh failure).
     */
    private data class PendingRequest(
        val request: HttpRequest,
        val promise: PendingPromise<HttpResponse>,
        val error: Exception,
    ) {
        /** Immediately rejects the promise with the original error. */
        fun rejectWithError() {
            // The stored 401 is used, not the refresh error, so every caller sees the failure of
            // its own request.
            promise.reject(error)
        }

        /**
         * Retries the request with refresh disabled (to prevent infinite loops).
         * Fulfills or rejects the stored promise with the result.
         */
        fun retry(httpClient: AuthHttpClient) {
            // request() re-adds the Authorization header, now with the refreshed token.
            httpClient.request(request, false).onFulfilled {
                promise.fulfill(it)
            }.fail {
                promise.reject(it)
            }
        }
    }
}
