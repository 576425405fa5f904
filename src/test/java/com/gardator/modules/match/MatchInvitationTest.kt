/*
 * Drives MatchInvitationPresenter against a MockWebServer that answers first the match fetch and
 * then the user lookup, and checks the single item the presenter hands to its view. The match and
 * user services are real, built on one OkHttpClient aimed at the server; the other constructor
 * arguments are proxies that return null from every call. The message bar proxy collects every
 * call it gets as a failure. The steps run in a fixed order: queue both responses, attach the
 * view, call onViewAttached, wait, then check the requests in the order they were sent, and
 * finally the item.
 */
package com.gardator.modules.match

import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.general.storage.userbounded.UserBoundedStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchId
import com.dalsatia.service.AuthenticationService
import com.dalsatia.service.MatchSearchService
import com.dalsatia.service.MatchService
import com.dalsatia.service.MatchSummaryService
import com.dalsatia.service.MatchUpdateService
import com.dalsatia.service.UserService
import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.foundation.storage.FileStorage
import com.gardator.modules.match.model.MatchInvitationItem
import com.gardator.modules.match.presenter.MatchInvitationPresenter
import com.gardator.modules.match.view.IMatchInvitationView
import com.gardator.modules.useTestContext
import com.gardator.modules.waitFor
import com.synedor.core.IPresentationListener
import com.gardator.mozart.managers.message.IMessageBarManager
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * J-match-22: a contact opens the invitation to a match and sees who invited them and the teams.
 */
@RunWith(RobolectricTestRunner::class)
class MatchInvitationTest {

    /**
     * JUnit gives each test a fresh directory and removes it afterwards; it backs the FileStorage
     * that UserService is given.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private val server = MockWebServer()

    /**
     * Builds a dynamic proxy of interface T in which every method returns null; it fills
     * constructor slots whose calls this test does not check.
     */
    private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * Runs after each test; the server itself is only started inside the test.
     */
    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theInvitationShowsTheOwnerTheClubAndTheInvitedContactInItsTeam() {
        server.start()
        useTestContext()
        val app = RuntimeEnvironment.getApplication()
        val client = OkHttpClient(server.url("/").toString(), 5)
        val auth = AuthenticationService(client, UserDefaultsStorage(app), UserDefaultsStorage(app), UserBoundedStorage(app))
        // MockWebServer serves queued responses in first-in, first-out order, so the match JSON
        // must be queued before the user list to answer the match fetch that comes first.
        server.enqueue(MockResponse().setBody(MatchTestData.matchJson(teamB = """{"contact_id": "c1", "name": "Guest", "level_value": 1.0}""")))
        server.enqueue(MockResponse().setBody("""[{"user_id": "u9", "full_name": "Owner Nine"}, {"user_id": "u2", "full_name": "Player u2"}]"""))
        val failures = mutableListOf<Any?>()
        // Each call records its argument list, so any message shown makes the assertion below fail
        // and prints what was shown.
        val errors = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMessageBarManager::class.java)) { _, _, args -> failures += args?.toList(); null } as IMessageBarManager
        val presenter = MatchInvitationPresenter(
            unused(), Id("u9"), Id("c1"), MatchId("m1"), null, unused(), errors, unused(),
            MatchService(MatchSearchService(client), MatchUpdateService(client), MatchSummaryService(client)),
            UserService(client, auth, FileStorage(folder.root.absolutePath)))
        val shown = mutableListOf<MatchInvitationItem>()
        val view = object : IMatchInvitationView {
            override fun setLoading(loading: Boolean) = Unit
            override fun showInvitation(item: MatchInvitationItem) { shown += item }
            override fun addPresentationListener(listener: IPresentationListener?) = Unit
        }

        presenter.attachView(view)
        presenter.onViewAttached()
        // Waits for either outcome, so an error ends the wait straight away instead of running
        // into a timeout.
        waitFor { shown.isNotEmpty() || failures.isNotEmpty() }

        assertEquals(emptyList<Any?>(), failures)

        // takeRequest gives null after one second with no request, and the !! then fails the test.
        assertEquals("GET /v1/matches/m1", server.takeRequest(1, TimeUnit.SECONDS)!!.let { "${it.method} ${it.path}" })
        val users = server.takeRequest(1, TimeUnit.SECONDS)!!.path!!
        // Both ids must be in one lookup path; the path itself is the failure message.
        assertTrue(users, users.contains("u9") && users.contains("u2"))
        val item = shown.single()
        assertEquals("Owner Nine", item.invitationOwnerName)
        assertEquals("Riverside", item.tenantName)
        // The second team's only player is the invited contact c1; the cast fails if it was mapped
        // to any other kind of player item.
        val invited = item.teams[1].players.single() as MatchPlayerItem.anonymous
        // The name comes from the app's string resource, not from the "Guest" sent by the server.
        assertEquals(app.getString(R.string.c5), invited.name)
    }
}
