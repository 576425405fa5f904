/*
 * Runs the match and authentication services end to end against a StandInServer loaded from
 * StandInServer.dataDir(). Fields are built per test instance, so each JUnit test gets its own
 * server, which tearDown stops.
 */
package com.dalsatia.service

import com.dalsatia.general.client.AuthHttpClient
import com.dalsatia.general.client.DeduplicatingHttpClient
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.extension.accessToken
import com.dalsatia.general.extension.refreshToken
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.general.storage.userbounded.UserBoundedStorage
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.location.LocationType
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchOrganization
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchRegistrationPaymentType
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.service.request.AuthLoginOption
import com.dalsatia.service.request.LocationInfoCreateRequest
import com.dalsatia.service.request.MatchCreateRequest
import com.dalsatia.service.request.MatchRegistrationInfoCreateRequest
import com.gardator.foundation.await
import com.gardator.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal
import java.util.Date

/**
 * The data layer's services against the server stand-in of stubs/, through the client chain the
 * app builds (bearer token and refresh over okhttp).
 */
@RunWith(RobolectricTestRunner::class)
class ServicesAgainstStandInTest {

    private val server = StandInServer.start(0, StandInServer.dataDir())
    private val context = RuntimeEnvironment.getApplication()
    private val keychain = UserDefaultsStorage(context)
    /**
     * AuthHttpClient is outermost, so the token is added and refreshed above de-duplication and
     * the network.
     */
    private val client = AuthHttpClient(DeduplicatingHttpClient(OkHttpClient(server.baseUrl(), 5)), keychain)
    /**
     * The client and the service get the same keychain instance, and the refresh test below relies
     * on the client reading tokens written to it.
     */
    private val auth = AuthenticationService(client, keychain, UserDefaultsStorage(context), UserBoundedStorage(context))
    private val matches = MatchService(MatchSearchService(client), MatchUpdateService(client), MatchSummaryService(client))

    @After
    fun tearDown() = server.stop()

    /**
     * The account is fixed; only the password varies between tests.
     */
    private fun signIn(password: String) =
        auth.login(AuthLoginOption().withCredentials("ana@example.com", password)).await()

    @Test
    fun signedInPlayerOpensCreatesAndJoinsAMatch() {
        // The signed-in user's id becomes the owner and the joining player below.
        val me = signIn("padel-123").getOrThrow().userId
        assertTrue(auth.isLoggedIn)

        val open = matches.fetchMatch(MatchId("m1")).await().getOrThrow()
        assertEquals("Riverside Padel Club", open.tenant?.name)
        assertEquals(MatchGameStatus.Pending, open.gameStatus)

        // Start is 86,400,000 ms, one day, from now, and the end is 5,400,000 ms, 90 minutes,
        // after the start.
        val start = Date(System.currentTimeMillis() + 86_400_000L)
        val created = matches.createMatch(MatchCreateRequest(
            start, Date(start.time + 5_400_000L), SportId.PADEL, MatchVisibility.visible, MatchOrganization.tenant, me,
            null, null, null, MatchCompetitionMode.friendly, LocationInfoCreateRequest(Id("t1"), LocationType.tenant), null,
            MatchRegistrationInfoCreateRequest(MatchRegistrationPaymentType.split, emptyList()), isBooked = true
        )).await().getOrThrow()
        assertEquals(me, created.ownerId)
        assertEquals(MatchGameStatus.Pending, created.gameStatus)

        // The new match's last team is joined, and that team's player list is checked.
        val team = created.teams.last()
        val joined = matches.registerPlayer(created.matchId, team.id, MatchPlayer(userId = me, levelValue = BigDecimal("2.8")))
            .await().getOrThrow()
        assertEquals(listOf(me), joined.teams.last().players.map { it.userId })
        // The join is stored: fetching the match again shows the player.
        val fetched = matches.fetchMatch(created.matchId).await().getOrThrow()
        assertEquals(listOf(me), fetched.teams.last().players.map { it.userId })
    }

    @Test
    fun wrongPasswordIsRefusedAndAnUnknownRefreshTokenEndsTheSession() {
        // A wrong password is expected to give a 403 network error and leave no session.
        val refused = signIn("wrong").exceptionOrNull()
        assertEquals(403, (refused as AnemoneException.network).response.code)
        assertFalse(auth.isLoggedIn)

        // Signs in properly first, so there is a session to end.
        signIn("padel-123").getOrThrow()
        var loggedOut = false
        // The callback also logs out, so auth.isLoggedIn turns false once the refresh fails.
        client.refreshCallback = { loggedOut = true; auth.logout() }
        // A stale access token and an unknown refresh token are expected to give a 401 and then a
        // failed refresh.
        keychain.accessToken = "stale"
        keychain.refreshToken = "unknown"
        val rejected = matches.fetchMatch(MatchId("m1")).await().exceptionOrNull()
        assertEquals(401, (rejected as AnemoneException.network).response.code)
        assertTrue(loggedOut)
        assertFalse(auth.isLoggedIn)
    }
}
