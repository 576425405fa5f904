/*
 * Robolectric tests that feed e-mail-validation and password-reset links to AuthDeepLinkHandler,
 * then check the request sent, the message-bar text and whether the opened screen finishes. setUp
 * starts a MockWebServer and builds OkHttpClient, AuthenticationService and UserService on it. It
 * then builds a handler whose coordinator comes from coordinator(): validation links get a real
 * AuthValidationPresenter and fragment, while reset links are only recorded in resetRequests. Two
 * tests take their link from a mail the server produced, through a StandInSession or the inherited
 * StartedApp fixtures, and build their handler on those services instead. Every handler shares the
 * same messages recorder and navigation manager.
 */
package com.gardator.modules.auth

import android.net.Uri
import androidx.fragment.app.Fragment
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.storage.userbounded.UserBoundedStorage
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.service.AuthenticationService
import com.dalsatia.service.UserService
import com.gardator.foundation.await
import com.gardator.foundation.storage.FileStorage
import com.gardator.modules.MessageBarRecorder
import com.gardator.modules.auth.coordinator.IAuthCoordinator
import com.gardator.modules.auth.handler.AuthDeepLinkHandler
import com.gardator.modules.auth.presenter.AuthValidationPresenter
import com.gardator.modules.auth.view.AuthValidationFragment
import com.gardator.modules.openStartedScreen
import com.gardator.modules.useTestContext
import com.gardator.modules.waitFor
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.intent.ViewNavigationIntent
import com.gardator.mozart.managers.navigation.navbar.NavigationManager
import com.gardator.mozart.managers.navigation.tabbar.TabBarActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * J-auth-3 (validate the e-mail from its link, also the one the server stand-in mails) and the link
 * routing of J-auth-2 (password reset).
 * The coordinator builds the screens the way AuthCoordinator does.
 */
@RunWith(RobolectricTestRunner::class)
class AuthLinksTest : com.gardator.modules.match.StartedApp() {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards; setUp roots the user
     * FileStorage there, so stored user files do not carry over between tests.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Replies go out in the order they were enqueued, so each test enqueues its reply before
     * handling the link that triggers the request.
     */
    private val server = MockWebServer()
    /**
     * Its shown list is what the tests wait on and assert; the validation presenter built in
     * coordinator() and every handler get this same instance.
     */
    private val messages = MessageBarRecorder()
    private lateinit var navigation: NavigationManager
    /**
     * Assigned at the end of setUp; getHandler in coordinator() reads this field each time it is
     * called, not when the coordinator is built.
     */
    private lateinit var handler: AuthDeepLinkHandler
    /**
     * Each email-token pair passed to createPasswordResetIntent, in call order; JUnit makes a new
     * test instance per test method, so the list starts empty each time.
     */
    private val resetRequests = mutableListOf<Pair<String, String>>()

    @Before
    fun setUp() {
        // Started first so that server.url gives the address the client is built on.
        server.start()
        useTestContext()
        navigation = NavigationManager(context)
        // setup() drives the TabBarActivity through create, start and resume before any link is
        // handled.
        Robolectric.buildActivity(TabBarActivity::class.java).setup()
        val client = OkHttpClient(server.url("/").toString(), 5)
        // The client is shared by authentication and user services, so every call they make
        // reaches the mock server.
        val auth = AuthenticationService(client, UserDefaultsStorage(context), UserDefaultsStorage(context), UserBoundedStorage(context))
        val users = UserService(client, auth, FileStorage(folder.root.absolutePath))
        // The coordinator's validation presenter uses the same UserService as the handler, so the
        // validation request goes to this server.
        handler = AuthDeepLinkHandler(coordinator(users), messages, navigation, auth, users)
    }

    /** The screens of the auth links, built as AuthCoordinator builds them, on the given user service. */
    private fun coordinator(users: UserService): IAuthCoordinator = object : IAuthCoordinator {
            // The presenter takes the link's email and token as given; the tag names the
            // navigation intent.
            override fun createValidationIntent(email: String, token: String): INavigationIntent =
                PresenterNavigationIntent(AuthValidationPresenter(email, token, messages, navigation, users), AuthValidationFragment(), "validation-email")
            override fun createOnboardingIntent(): INavigationIntent? = null
            // An empty Fragment is enough here: no test opens the password-request screen.
            override fun createPasswordRequestIntent(email: String?): INavigationIntent = ViewNavigationIntent(Fragment())
            override fun createPasswordResetIntent(email: String, token: String): INavigationIntent {
                // Recorded before the intent is returned, so a reset link the handler rejects
                // leaves no pair behind.
                resetRequests += email to token
                return ViewNavigationIntent(Fragment())
            }
            // Returns setUp's handler, even for the handler built inside
            // theMailedValidationLinkConfirmsTheAddress.
            override fun getHandler(): IDeepLinkHandler = handler
        }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theValidationLinkLogsInAndClosesWithTheValidatedEmail() {
        // An empty JSON object is the only reply, which is enough for the validation PATCH to
        // succeed.
        server.enqueue(MockResponse().setBody("{}"))
        val link = Uri.parse("https://gardator.test/auth/validate?validate_token=t-1&email=ana@example.com")

        assertTrue(handler.canHandle(link))
        // The screen started by the handler is picked up next, then the test waits until the
        // presenter has shown its message.
        assertTrue(handler.handle(link, appRelaunched = false, withUserInteraction = true))
        val screen = openStartedScreen(context)
        waitFor { messages.shown.isNotEmpty() }

        // Waits up to one second; the !! fails the test if no request arrived.
        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("PATCH /v1/users/me/email_validations", "${request.method} ${request.path}")
        val body = JSONObject(request.body.readUtf8())
        assertEquals("t-1", body.getString("validate_token"))
        assertEquals("ana@example.com", body.getString("email"))
        assertTrue(messages.shown.single().contains("ana@example.com"))
        assertTrue(screen.isFinishing)
    }

    /** J-auth-3 against the server stand-in: the link it mails to the signed-in user confirms that address as her e-mail. */
    @Test
    fun theMailedValidationLinkConfirmsTheAddress() {
        val session = com.gardator.community.StandInSession()
        // finally stops the session even when an assertion or await throws.
        try {
            // getOrThrow fails the test at once if the server refuses to send the mail.
            session.users.sendEmailValidation("ana.ruiz@example.com").await().getOrThrow()
            // The mail holds an app-scheme link, which the deep-link manager hands on as a link on the web site.
            val mailed = Regex("\\w+://\\S+").find(session.server.mails().last())!!.value
            val link = Uri.parse(mailed.replace("gardator://", "https://gardator.test/"))
            // Built on the session's auth and user services rather than setUp's, so the validation
            // reaches the server that sent the mail.
            assertTrue(AuthDeepLinkHandler(coordinator(session.users), messages, navigation, session.auth, session.users)
                .handle(link, appRelaunched = false, withUserInteraction = true))
            val screen = openStartedScreen(context)
            waitFor { messages.shown.isNotEmpty() }

            assertTrue(messages.shown.single().contains("ana.ruiz@example.com"))
            assertTrue(screen.isFinishing)
            // The user is fetched again from the server, so the check reads the stored state, not
            // what the screen showed.
            val user = session.users.fetchUser(session.me).await().getOrThrow()
            assertEquals("ana.ruiz@example.com" to true, user.email to user.isEmailVerified)
        } finally {
            session.stop()
        }
    }

    /**
     * J-auth-3 as the app joins it: Ana, her e-mail not verified, asks for the validation mail from the older profile
     * menu (profile_menu_v2 off, as set here only); the mailed link validates it, and the menu, shown again, no longer
     * offers "Validate your e-mail".
     */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun theMenuNoLongerOffersTheValidationOnceTheMailedLinkValidatedTheEmail() {
        store("/v1/users/1001", """{"is_email_verified": false}""")
        signInOnboarded()
        val managers = app.managerProvider
        // Kotlin delegation forwards every member to the real provider except profileMenuV2, which
        // is fixed to false so that the older menu is built.
        val menuV1 = object : com.gardator.modules.profile.remoteConfig.IProfileRemoteConfigurationProvider
            by com.gardator.general.remoteconfig.providers.ProfileRemoteConfigurationProvider(app.remoteConfiguration) {
            override val profileMenuV2 = false
        }
        // Built from the started app's own managers, storage and services, so the menu and the
        // validation request use the app's real wiring.
        val profile = com.gardator.modules.profile.coordinator.ProfileCoordinator(managers.appEventManager, managers.helpManager,
            managers.geoLocationManager, managers.messageBarManager, managers.tabBarNavigationManager, managers.outgoingManager,
            managers.appShareManager, app.storage, UserBoundedStorage(context), services, managers.peopleInteractionsManager,
            com.gardator.general.coordinator.providers.ProfileIntentProvider(coordinators, managers.tabBarNavigationManager),
            com.gardator.general.coordinator.providers.ProfileMenuIntentProvider(coordinators), menuV1, 160, "1", "1", "", "", "", "")
        managers.tabBarNavigationManager.show(profile.profileMenu())
        val menuScreen = com.gardator.modules.nextScreen(context)
        val menu = menuScreen.window.decorView
        val validate = context.getString(com.gardator.R.string.profile_options_validate_email)
        // The option is found by its string-resource text, so this test also checks the older menu
        // shows it while the e-mail is unverified.
        com.gardator.modules.tapShownText(menu, validate)
        // The tap is only checked by its effect: a mail appearing on the server.
        waitFor { standInServer.mails().isNotEmpty() }

        openLink(Regex("gardator://\\S+").find(standInServer.mails().last())!!.value) { it is AuthValidationFragment }
        // optBoolean gives false while the key is missing or false, so the wait continues until
        // the server stores the flag as true.
        waitFor { fetch("/v1/users/1001").optBoolean("is_email_verified") }
        com.gardator.modules.resumeUncovered(menuScreen)
        waitFor { validate !in com.gardator.modules.viewTexts(menu) }
        // Repeats the waited-for condition as an assertion, so the failure names what went wrong.
        assertFalse(validate in com.gardator.modules.viewTexts(menu))
    }

    /**
     * A relaunch without user interaction must still send the validation PATCH but open no screen.
     */
    @Test
    fun withoutUserInteractionTheValidationRunsSilently() {
        server.enqueue(MockResponse().setBody("{}"))
        val link = Uri.parse("https://gardator.test/auth/validate?validate_token=t-2&email=ben@example.com")

        assertTrue(handler.handle(link, appRelaunched = true, withUserInteraction = false))

        waitFor { server.requestCount > 0 }
        // The message explains the failure if the wait ended without a request.
        assertTrue("the link sent no request", server.requestCount > 0)
        // takeRequest without a timeout returns at once here, because the count above proves a
        // request is already queued.
        assertEquals("PATCH", server.takeRequest().method)
        // Null means no activity was started, so the validation ran without showing a screen.
        assertNull(shadowOf(context).nextStartedActivity)
    }

    @Test
    fun aResetLinkNeedsItsTokenAndEmail() {
        val incomplete = Uri.parse("https://gardator.test/auth/password/reset?reset_token=r-1")
        val complete = Uri.parse("https://gardator.test/auth/password/reset?reset_token=r-1&email=ana@example.com")

        // Without the email parameter the handler returns false and never calls
        // createPasswordResetIntent.
        assertFalse(handler.handle(incomplete, appRelaunched = false, withUserInteraction = true))
        assertTrue(handler.handle(complete, appRelaunched = false, withUserInteraction = true))

        // Only the complete link's pair appears, with its email first and its token second.
        assertEquals(listOf("ana@example.com" to "r-1"), resetRequests)
        // A reset link does not need the tab bar.
        assertFalse(handler.requiresTabBar(complete))
    }
}
