/*
 * Checks storage and cache behaviour under Robolectric: session handling in AuthenticationService,
 * per-user waiver records, cache policies in TenantServiceCache and eviction in Cache. Each test
 * builds its own objects from the Robolectric application and checks them only through their
 * public members.
 */
package com.dalsatia.general

import com.dalsatia.general.cache.Cache
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.extension.accessToken
import com.dalsatia.general.extension.userId
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.general.storage.userbounded.UserBoundedStorage
import com.dalsatia.general.waiver.WaiverManager
import com.dalsatia.general.waiver.storage.HashedKeyValueStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.AuthenticationService
import com.dalsatia.service.TenantService
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.cache.tenant.TenantMemoryCache
import com.dalsatia.service.cache.tenant.TenantServiceCache
import com.gardator.foundation.await
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StorageAndCacheTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun userIdMovesToUserBoundedStorageAndLogoutClearsTheSession() {
        val storage = UserDefaultsStorage(context)
        val userStorage = UserBoundedStorage(context)
        storage.putString("user_id", "u1")
        storage.accessToken = "token"

        // The base URL has no server behind it, and the assertions cover only what the service
        // does with the two storages.
        val auth = AuthenticationService(OkHttpClient("http://127.0.0.1:9", 1), storage, storage, userStorage)

        // Building the service with a user_id in the plain storage is expected to log in and move
        // that id into userStorage, removing it from storage.
        assertTrue(auth.isLoggedIn)
        assertEquals(Id("u1"), userStorage.userId)
        assertNull(storage.getString("user_id"))
        // Logout is expected to clear both the user id and the access token.
        auth.logout()
        assertFalse(auth.isLoggedIn)
        assertNull(userStorage.userId)
        assertNull(storage.accessToken)
    }

    @Test
    fun waiverIsAcceptedOnlyForItsUserAndUrl() {
        // This is a var read through the lambda, so changing it switches the user the manager sees
        // on later calls.
        var user: Id? = Id("u1")
        val waivers = WaiverManager({ user }, HashedKeyValueStorage(UserDefaultsStorage(context)))

        waivers.saveWaiver(TenantId("t1"), "https://club/waiver-v1")

        assertTrue(waivers.isWaiverAccepted(TenantId("t1"), "https://club/waiver-v1"))
        // Acceptance is tied to the exact URL, so a new waiver version counts as not accepted.
        assertFalse(waivers.isWaiverAccepted(TenantId("t1"), "https://club/waiver-v2"))
        // With the same tenant and URL but another user, the saved record is expected not to
        // apply.
        user = Id("u2")
        assertFalse(waivers.isWaiverAccepted(TenantId("t1"), "https://club/waiver-v1"))
    }

    @Test
    fun tenantCachePoliciesDecideWhenTheServerIsAsked() {
        val server = MockWebServer().apply { start() }
        val tenants = TenantServiceCache(TenantMemoryCache(), TenantService(OkHttpClient(server.url("/").toString(), 5)))
        val club = """{"tenant_id": "t1", "tenant_name": "Riverside", "address": {"city": "Madrid"}}"""
        server.enqueue(MockResponse().setBody(club))
        // Answers are taken in order: the first load gets the tenant, and the cacheOnError call
        // gets the 500.
        server.enqueue(MockResponse().setResponseCode(500))

        // cacheOnly with an empty cache fails with the shared notFound instance and asks no
        // server.
        val missing = tenants.getTenantWithPolicy(TenantId("t1"), CachePolicy.cacheOnly).await().exceptionOrNull()
        val loaded = tenants.getTenantWithPolicy(TenantId("t1"), CachePolicy.cacheElseLoad).await().getOrThrow()
        val cached = tenants.getTenantWithPolicy(TenantId("t1"), CachePolicy.cacheElseLoad).await().getOrThrow()
        // cacheOnError asks the server, gets the 500 and falls back to the cached instance.
        val fallback = tenants.getTenantWithPolicy(TenantId("t1"), CachePolicy.cacheOnError).await().getOrThrow()

        assertSame(AnemoneException.notFound, missing)
        assertEquals("Riverside", loaded.name)
        assertSame(loaded, cached)
        assertSame(loaded, fallback)
        // There are two requests: the first cacheElseLoad and the cacheOnError call. cacheOnly and
        // the second cacheElseLoad are served without one.
        assertEquals(2, server.requestCount)
        server.shutdown()
    }

    @Test
    fun cacheDropsTheLeastRecentlyUsedEntryAndExpiredOnes() {
        val cache = Cache<String>(limit = 2)
        cache.set("a", "1")
        cache.set("b", "2")
        cache.get("a")
        // Reading a marks it as recently used, so with limit 2 adding c evicts b, and the three
        // reads give 1, null and 3.
        cache.set("c", "3")
        assertEquals(listOf("1", null, "3"), listOf(cache.get("a"), cache.get("b"), cache.get("c")))

        // An expiration interval of -1 makes each entry already expired when read, so get returns
        // null.
        val expiring = Cache<String>(limit = 2, expirationInterval = -1)
        expiring.set("a", "1")
        assertNull(expiring.get("a"))
    }
}
