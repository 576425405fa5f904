/*
 * Robolectric tests for the two password presenters, AuthPasswordRequestPresenter and
 * AuthPasswordResetPresenter, against a MockWebServer. setUp starts the server and builds an
 * AuthenticationService on it, which both tests hand to their presenter. Each test enqueues
 * replies, triggers the presenter through its screen or directly, waits on the MessageBarRecorder
 * or the login state, and reads the requests back through body().
 */
package com.gardator.modules.auth

import androidx.fragment.app.FragmentActivity
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.general.storage.userbounded.UserBoundedStorage
import com.dalsatia.service.AuthenticationService
import com.gardator.modules.MessageBarRecorder
import com.gardator.modules.assertShownApart
import com.gardator.modules.auth.presenter.AuthPasswordRequestPresenter
import com.gardator.modules.auth.presenter.AuthPasswordResetPresenter
import com.gardator.modules.auth.view.AuthPasswordRequestFragment
import com.gardator.modules.showScreen
import com.gardator.modules.showing
import com.gardator.modules.tapShownText
import com.gardator.modules.useTestContext
import com.gardator.modules.waitFor
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.event.AppEventManager
import com.gardator.mozart.managers.navigation.navbar.NavigationManager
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/**
 * J-auth-1 (ask for a password-reset e-mail) and J-auth-2 (set the new password with the link's
 * e-mail and token).
 */
@RunWith(RobolectricTestRunner::class)
class AuthPasswordTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Replies are served in the order enqueued; the reset test depends on this to get a refusal
     * first and a success second.
     */
    private val server = MockWebServer()
    private val messages = MessageBarRecorder()
    private lateinit var auth: AuthenticationService
    private lateinit var navigation: NavigationManager

    @Before
    fun setUp() {
        // Started before server.url is read, so the client points at a live address.
        server.start()
        useTestContext()
        navigation = NavigationManager(app)
        // The only client for the server; both presenters reach it through this service.
        auth = AuthenticationService(OkHttpClient(server.url("/").toString(), 5), UserDefaultsStorage(app), UserDefaultsStorage(app), UserBoundedStorage(app))
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Takes the next recorded request, in arrival order, within one second; the !! fails if none
     * came. It returns "METHOD path" paired with the parsed JSON body, so each call consumes
     * exactly one request.
     */
    private fun body() = server.takeRequest(1, TimeUnit.SECONDS)!!.let { "${it.method} ${it.path}" to JSONObject(it.body.readUtf8()) }

    /**
     * J-auth-1 on its screen, built as AuthCoordinator builds it: a bad e-mail's message stands under the field, apart
     * from its label; the e-mail typed again, the button sends the request and the server's message shows.
     */
    @Test
    fun aResetEmailIsRequestedAndTheServersMessageShown() {
        // The test expects localized_message, and only that text, as the single message shown.
        server.enqueue(MockResponse().setBody("""{"localized_message": "Check your inbox", "status": "OK"}"""))
        val intent = PresenterNavigationIntent(AuthPasswordRequestPresenter(null, AppEventManager(), messages, navigation, auth), AuthPasswordRequestFragment())
        // The cast is needed because showing() is called on a FragmentActivity.
        val screen = showScreen(app, intent, navigation) as FragmentActivity
        val form = screen.showing(AuthPasswordRequestFragment::class.java)
        val field = form.emailCustomEditText

        // "ana@" is not a valid address, so the field's error text appears; the wait includes
        // height > 0 because the layout check below needs real sizes.
        field.editText.setText("ana@")
        waitFor { field.errorTextView.isShown && field.errorTextView.height > 0 }
        // The field's title, input, error and the request button are passed in screen order.
        assertShownApart(field.titleTextView, field.editText, field.errorTextView, form.requestButton)

        field.editText.setText("ana@example.com")
        // The button is tapped through its displayed text, found under the window's decor view.
        tapShownText(screen.window.decorView, form.requestButton.text.toString())
        waitFor { messages.shown.isNotEmpty() }

        val (request, json) = body()
        assertEquals("POST /v3/auth/password/request", request)
        assertEquals("ana@example.com", json.getString("email"))
        // Exactly one message, equal to the server's localized_message.
        assertEquals(listOf("Check your inbox"), messages.shown)
    }

    @Test
    fun theNewPasswordGoesWithTheLinksTokenAndARefusalIsReported() {
        val presenter = AuthPasswordResetPresenter("ana@example.com", "t-9", AppEventManager(), messages, navigation, auth)
        // A 403 refusal: the presenter must report it and leave the user logged out.
        server.enqueue(MockResponse().setResponseCode(403).setBody("""{"message": "Invalid reset token"}"""))
        presenter.resetPassword("new-pass-1")
        waitFor { messages.shown.isNotEmpty() }
        assertFalse(auth.isLoggedIn)

        // A token reply; once it is handled, auth reports a logged-in user.
        server.enqueue(MockResponse().setBody("""{"access_token": "a1", "refresh_token": "r1", "user_id": "u1", "access_token_expiration": "2030-01-01T00:00:00Z"}"""))
        presenter.resetPassword("new-pass-1")
        waitFor { auth.isLoggedIn }

        // Discards the refused request, so the next call reads the successful one.
        body()
        val (request, json) = body()
        assertEquals("POST /v3/auth/password/reset", request)
        assertEquals(listOf("ana@example.com", "t-9", "new-pass-1"), listOf("email", "reset_token", "password").map(json::getString))
        assertTrue(auth.isLoggedIn)
        // Only the refusal produced a message; the successful reset adds none.
        assertEquals(1, messages.shown.size)
    }
}
