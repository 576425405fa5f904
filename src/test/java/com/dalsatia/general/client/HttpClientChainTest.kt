/*
 * Tests the request chain: AuthHttpClient attaching bearer tokens and refreshing them on a 401,
 * DeduplicatingHttpClient sharing equal GETs in flight, LocalHttpClient answering from the app,
 * and failures in OkHttpClient. Each test gets a started MockWebServer that serves its queued
 * responses in order. setUp also writes access token old and refresh token r1 into the keychain,
 * and tearDown shuts the server.
 */
package com.dalsatia.general.client

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.extension.accessToken
import com.dalsatia.general.extension.refreshToken
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.gardator.foundation.await
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HttpClientChainTest {

    private val server = MockWebServer()
    private lateinit var remote: OkHttpClient
    private val keychain = UserDefaultsStorage(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        server.start()
        remote = OkHttpClient(server.url("/").toString(), 5)
        keychain.accessToken = "old"
        keychain.refreshToken = "r1"
    }

    @After
    fun tearDown() = server.shutdown()

    private fun respond(code: Int, body: String = "") = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    @Test
    fun expiredTokenIsRefreshedOnceAndTheRequestReplayed() {
        val auth = AuthHttpClient(remote, keychain)
        var loggedOut = false
        auth.refreshCallback = { loggedOut = true }
        // Three answers are used in order: a 401 to the first try, the refresh answer, then the
        // answer to the replayed request.
        respond(401)
        respond(200, """{"access_token": "new", "refresh_token": "r2", "user_id": "u1", "access_token_expiration": "2030-01-01T00:00:00Z"}""")
        respond(200, "done")

        val body = auth.get("/v1/matches").await().getOrThrow()

        assertEquals("done", String(body))
        // takeRequest returns requests in the order they arrived, so the checks below follow the
        // same sequence.
        assertEquals("Bearer old", server.takeRequest().getHeader("Authorization"))
        val refresh = server.takeRequest()
        // The refresh is a POST without an Authorization header, and it carries the stored refresh
        // token in its JSON body.
        assertEquals("POST /v2/auth/token", "${refresh.method} ${refresh.path}")
        assertNull(refresh.getHeader("Authorization"))
        assertEquals("r1", JSONObject(refresh.body.readUtf8()).getString("refresh_token"))
        assertEquals("Bearer new", server.takeRequest().getHeader("Authorization"))
        // Both new tokens from the refresh answer are written back to the keychain.
        assertEquals("new" to "r2", keychain.accessToken to keychain.refreshToken)
        assertFalse(loggedOut)
    }

    @Test
    fun failedRefreshCallsTheRefreshCallbackAndRejectsWithThe401() {
        val auth = AuthHttpClient(remote, keychain)
        var loggedOut = false
        auth.refreshCallback = { loggedOut = true }
        // The second 401 answers the refresh, which makes the request fail with a status 401
        // network error and calls refreshCallback.
        respond(401)
        respond(401)

        val error = auth.get("/v1/matches").await().exceptionOrNull()

        assertEquals(401, (error as AnemoneException.network).response.code)
        assertTrue(loggedOut)
    }

    @Test
    fun absoluteUrlsGetNoBearerToken() {
        respond(200)
        // The request goes to an absolute URL rather than a path under the base URL, and it is
        // expected to carry no Authorization header.
        AuthHttpClient(remote, keychain).get(server.url("/maps").toString()).await().getOrThrow()
        assertNull(server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun equalGetsInFlightShareOneRequestButPostsDoNot() {
        val client = DeduplicatingHttpClient(remote)
        // The first answer is delayed 300 ms, so the second GET, with the same path and query,
        // arrives while the first is still in flight.
        server.enqueue(MockResponse().setBody("shared").setBodyDelay(300, TimeUnit.MILLISECONDS))
        respond(200)
        respond(200)

        val first = client.get("/v1/tenants", mapOf("name" to "river"))
        val second = client.get("/v1/tenants", mapOf("name" to "river"))
        assertEquals("shared", String(first.await().getOrThrow()))
        assertEquals("shared", String(second.await().getOrThrow()))
        // Each POST is sent on its own and takes one queued answer.
        client.post("/v1/tenants").await()
        client.post("/v1/tenants").await()

        // The three requests are one shared GET and two POSTs.
        assertEquals(3, server.requestCount)
    }

    @Test
    fun localClientAnswersAMissingAssetWithA404() {
        val error = LocalHttpClient(RuntimeEnvironment.getApplication()).get("/clubs/list").await().exceptionOrNull()
        assertEquals(404, (error as AnemoneException.network).response.code)
    }

    /** A connection dropped while the body is read rejects the request instead of leaving it pending. */
    @Test
    fun aConnectionDroppedDuringTheBodyRejects() {
        // The server cuts the connection while sending a 4096-byte body, and the result must be an
        // IOException rather than a request left waiting.
        server.enqueue(MockResponse().setBody("x".repeat(4096)).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))
        assertTrue(remote.get("/v1/matches").await().exceptionOrNull() is IOException)
    }

    /** A request whose own timeout runs out before the server answers rejects with the timeout error. */
    @Test
    fun aRequestPastItsOwnTimeoutRejectsWithTheTimeoutError() {
        server.enqueue(MockResponse().setHeadersDelay(3, TimeUnit.SECONDS))
        // Headers are delayed three seconds, and assertSame requires the very
        // AnemoneException.timeout object, not an equal one.
        assertSame(AnemoneException.timeout, remote.execute(HttpRequest.get("/v1/payment-intents", timeout = 1)).await().exceptionOrNull())
    }
}
