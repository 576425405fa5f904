/*
 * Checks the player's club suggestion form against a MockWebServer, with one canned response
 * queued per test. openForm sets up a TabBarActivity and builds the presenter on a
 * SuggestionService whose client points at the mock server. It shows the presenter with its
 * fragment through a NavigationManager and returns the started screen together with the fragment.
 * The presenter's first argument increments completed, and messages records what the message bar
 * shows. The success test checks the request's method, path and JSON body, the shown message, and
 * that the screen finishes. The refusal test checks that a 422 leaves the form open and sendable.
 */
package com.gardator.modules.suggestion

import android.app.Activity
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.service.SuggestionService
import com.gardator.modules.suggestion.presenter.SuggestTenantFromPlayerPresenter
import com.gardator.modules.suggestion.view.SuggestTenantFromPlayerFragment
import com.gardator.modules.useTestContext
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.modules.MessageBarRecorder
import com.gardator.modules.openStartedScreen
import com.gardator.modules.waitFor
import com.gardator.mozart.managers.navigation.navbar.NavigationManager
import com.gardator.mozart.managers.navigation.tabbar.TabBarActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/**
 * J-sugg-1: a player suggests a club; the form posts it and closes with the server's message.
 */
@RunWith(RobolectricTestRunner::class)
class SuggestTenantTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val messages = MessageBarRecorder()
    /**
     * Counts calls to the presenter's completion callback. It stays 0 when the server refuses.
     */
    private var completed = 0

    @Before
    fun setUp() {
        // Started before each test so that openForm can take the server's URL for the client.
        server.start()
        useTestContext()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun openForm(): Pair<Activity, SuggestTenantFromPlayerFragment> {
        val navigation = NavigationManager(app)
        Robolectric.buildActivity(TabBarActivity::class.java).setup()
        val presenter = SuggestTenantFromPlayerPresenter(
            { completed++ }, messages, navigation, SuggestionService(OkHttpClient(server.url("/").toString(), 5))
        )
        val fragment = SuggestTenantFromPlayerFragment()
        navigation.show(PresenterNavigationIntent(presenter, fragment))
        return openStartedScreen(app) to fragment
    }

    @Test
    fun aPlayerSuggestionIsPostedAndTheFormClosesWithTheServerMessage() {
        server.enqueue(MockResponse().setBody("""{"localized_message": "Thanks, we will contact the club", "status": "OK"}"""))
        val (screen, fragment) = openForm()
        // With the name field still empty the button is off. Any text then turns it on.
        assertFalse(fragment.sendButton.isEnabled)

        fragment.tenantNameCustomEditText.editText.setText("Club Norte")
        assertTrue(fragment.sendButton.isEnabled)
        fragment.sendButton.performClick()
        waitFor { completed == 1 }

        // Waits at most one second. If no request arrived, the null fails the test at the !!
        // operator.
        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("POST /v2/suggestion/tenant", "${request.method} ${request.path}")
        val body = JSONObject(request.body.readUtf8())
        assertEquals("customer", body.getString("type"))
        assertEquals("Club Norte", body.getString("tenant_name"))
        // The message bar shows the server's localized_message exactly as it was sent.
        assertEquals(listOf("Thanks, we will contact the club"), messages.shown)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aRefusedSuggestionKeepsTheFormOpen() {
        // Only one response is queued. The form is expected to show one message starting with
        // failed, not the server's text.
        server.enqueue(MockResponse().setResponseCode(422).setBody("""{"localized_message": "Missing name", "status": "INVALID"}"""))
        val (screen, fragment) = openForm()

        fragment.tenantNameCustomEditText.editText.setText("X")
        fragment.sendButton.performClick()
        waitFor { messages.shown.isNotEmpty() }

        assertTrue(messages.shown.single().startsWith("failed"))
        assertEquals(0, completed)
        assertFalse(screen.isFinishing)
        // The button stays enabled after a refusal, so the same form can be sent again.
        assertTrue(fragment.sendButton.isEnabled)
    }
}
