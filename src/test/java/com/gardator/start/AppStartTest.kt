package com.gardator.start

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.gardator.general.IDependencyProvider
import com.gardator.general.MainActivity
import com.gardator.general.TestGardatorApplication
import com.gardator.general.manager.deeplink.DeepLinkActivity
import com.gardator.modules.home.view.newHome.HomeTabFragment
import com.gardator.modules.social.community.CommunityTabFragment
import com.gardator.modules.app.coordinator.TabItem
import com.gardator.modules.app.coordinator.TabItemConventions
import com.gardator.modules.entrypoint.type.intro.view.PaywallIntroFragment
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.view.OnboardingAuthFragment
import com.gardator.modules.onboarding.view.OnboardingErrorFragment
import com.gardator.modules.onboarding.view.OnboardingFragment
import com.gardator.modules.onboarding.view.OnboardingLoginFragment
import com.gardator.modules.profile.profile.view.parent.ProfileParentFragment
import com.gardator.modules.profile.view.ProfileForceConditionsFragment
import com.gardator.modules.waitFor
import com.gardator.mozart.managers.navigation.tabbar.TabBarActivity
import com.gardator.server.StandInServer
import com.synedor.components.toolbar.GardatorToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * J-onb-1 (a new user's launch shows onboarding's auth screen), J-onb-5 and J-app-1 (email login
 * leads through the steps the state machine picks to the tab bar; a wrong password shows its error
 * in the message bar), J-auth-1 (its forgot-password link), J-prof-1 (the profile tab shows the profile screen)
 * through the manifest's Application against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class)
class AppStartTest {

    companion object {
        private var server: StandInServer? = null

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StandInServer.start(0, StandInServer.dataDir())
            System.setProperty("gardator.baseUrl", server!!.baseUrl())
            System.setProperty("gardator.streamUrl", server!!.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server?.stop()
            System.clearProperty("gardator.baseUrl")
            System.clearProperty("gardator.streamUrl")
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val activities = mutableListOf<Activity>()
    private val controllers = mutableMapOf<Activity, ActivityController<*>>()

    /** Builds the activity each started intent names, as the system would, until the condition holds. */
    @Suppress("UNCHECKED_CAST")
    private fun runUntil(condition: () -> Boolean) {
        while (true) {
            waitFor { condition() || shadowOf(app).peekNextStartedActivity() != null }
            val next: Intent = shadowOf(app).nextStartedActivity ?: return
            activities += Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
                .also { controllers[it.get()] = it }.get()
        }
    }

    private fun fragments(): List<Fragment> {
        fun tree(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap(::tree)
        return activities.filter { !it.isFinishing }.filterIsInstance<FragmentActivity>()
            .flatMap { it.supportFragmentManager.fragments.flatMap(::tree) }
    }

    private inline fun <reified T : Fragment> shown(): T? = fragments().filterIsInstance<T>().lastOrNull { it.isResumed }

    private fun launch() {
        activities += Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        runUntil { shown<OnboardingAuthFragment>() != null }
    }

    private fun <T : View> views(root: View, type: Class<T>): List<T> = listOfNotNull(type.takeIf { it.isInstance(root) }?.cast(root)) +
        ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it), type) } } ?: emptyList())

    /** The Compose node under the root that shows the text, if one does. */
    private fun composeNode(root: View, text: String): SemanticsNode? {
        fun node(n: SemanticsNode): SemanticsNode? =
            n.takeIf { n.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text } ?: n.children.firstNotNullOfOrNull(::node)
        return views(root, View::class.java).filterIsInstance<RootForTest>()
            .firstNotNullOfOrNull { node(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** Taps the Compose node that shows the text, through its click action. */
    private fun tap(root: View, text: String) {
        fun found() = composeNode(root, text)
        runUntil { found() != null }
        val found = found()!!
        generateSequence(found) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun aNewUserSeesTheAuthScreen() {
        launch()
        assertNotNull(shown<OnboardingFragment>())
        assertNotNull(shown<OnboardingAuthFragment>())
    }

    /**
     * Opens the e-mail login from the auth screen: it covers the auth screen with its own background, and its two
     * fields, forgot-password link and login button stand apart, the link and button worded.
     */
    private fun openLogin(): View {
        shown<OnboardingAuthFragment>()!!.requireView().findViewById<View>(R.id.auth_tertiary_button).performClick()
        runUntil { shown<OnboardingLoginFragment>() != null }
        val login = shown<OnboardingLoginFragment>()!!.requireView()
        runUntil { login.isLaidOut }
        assertNotNull(login.background)
        val (forgot, button) = listOf(R.id.forgot_password_label, R.id.loginButton).map { login.findViewById<TextView>(it) }
        com.gardator.modules.assertShownApart(*views(login, EditText::class.java).toTypedArray(), forgot, button)
        assertTrue(forgot.text.isNotBlank() && button.text.isNotBlank())
        return login
    }

    /** Opens the e-mail login and submits the credentials. */
    private fun logIn(password: String, email: String = "ana@example.com") {
        val login = openLogin()
        val (emailField, passwordField) = views(login, EditText::class.java)
        emailField.setText(email)
        passwordField.setText(password)
        login.findViewById<View>(R.id.loginButton).performClick()
    }

    @Test
    fun aWrongPasswordShowsTheErrorInTheMessageBar() {
        // The texts of the app's message bars as they are laid out on a shown activity (a bar stays
        // 2.75 s of the looper's clock, which a step of it can outrun).
        val bars = com.gardator.modules.barsLaidOut(app)
        launch()
        logIn("wrongpass")
        runUntil { bars.isNotEmpty() }
        assertTrue(bars.toString(), bars.isNotEmpty())
        assertNotNull(shown<OnboardingLoginFragment>())
    }

    /** J-auth-1: the login's forgot-password link, tapped as shown, opens the reset request for the e-mail typed. */
    @Test
    fun theForgotPasswordLinkOpensTheResetRequestForTheTypedEmail() {
        launch()
        val login = openLogin()
        views(login, EditText::class.java).first().setText("ben@example.com")
        com.gardator.modules.tapShownText(login, app.getString(R.string.onboarding_login_forgot_password))
        runUntil { shown<com.gardator.modules.auth.view.AuthPasswordRequestFragment>() != null }
        assertEquals("ben@example.com", shown<com.gardator.modules.auth.view.AuthPasswordRequestFragment>()!!.emailCustomEditText.text)
    }

    /** Logs in and declines or skips each step the state machine shows, as a user in a hurry would; returns the tab bar's menu. */
    private fun logInToTheTabs(signIn: () -> Unit = { logIn("padel-123") }): Menu {
        signIn()
        val taps = mapOf<String, (View) -> Unit>(
            "OnboardingContactPermissionFragment" to { it.findViewById<View>(R.id.contact_permission_deny_button).performClick() },
            "OnboardingLocationPermissionFragment" to { it.findViewById<View>(R.id.location_permission_deny_button).performClick() },
            "OnboardingNotificationPermissionFragment" to { it.findViewById<View>(R.id.notification_permission_deny_button).performClick() },
            "OnboardingAvatarSelectionFragment" to { tap(it, app.getString(R.string.onboarding_avatar_selection_skip)) },
        )
        val done = mutableSetOf<Fragment>()
        fun step() = fragments().firstOrNull { it.isResumed && it !in done && it.javaClass.simpleName in taps }
        val menu = (activities.first() as TabBarActivity).findViewById<BottomNavigationView>(com.gardator.mozart.R.id.bottomNavigationView).menu
        while (menu.size() == 0) {
            runUntil { menu.size() > 0 || step() != null }
            val step = step() ?: break
            done += step
            taps.getValue(step.javaClass.simpleName)(step.requireView())
        }
        return menu
    }

    @Test
    fun emailLoginLeadsThroughOnboardingToTheTabs() {
        launch()
        val menu = logInToTheTabs()
        assertEquals(listOf(TabItem.home, TabItem.feed, TabItem.profile).map { app.getString(TabItemConventions.home.getTitleRes(it)) },
            (0 until menu.size()).map { menu.getItem(it).title.toString() })
    }

    /** J-prof-12: a user who has not accepted the terms is asked for them after login; accepting leads on to the tabs. */
    @Test
    fun acceptingTheTermsAfterLoginLeadsOnToTheTabs() {
        launch()
        val menu = logInToTheTabs {
            logIn("tennis-456", "ben@example.com")
            runUntil { shown<ProfileForceConditionsFragment>() != null }
            // As the system does, onboarding's screen pauses under the terms and resumes once they close.
            val onboarding = controllers.getValue(shown<OnboardingFragment>()!!.requireActivity()).pause()
            val terms = shown<ProfileForceConditionsFragment>()!!
            terms.requireView().findViewById<View>(com.gardator.R.id.s).performClick()
            waitFor { terms.requireActivity().isFinishing }
            onboarding.resume()
        }
        assertEquals(3, menu.size())
    }

    /** J-prof-1: the profile tab shows my profile, with its toolbar built inside the screen. */
    @Test
    fun theProfileTabShowsMyProfile() {
        launch()
        val menu = logInToTheTabs()
        val nav = (activities.first() as TabBarActivity).findViewById<BottomNavigationView>(com.gardator.mozart.R.id.bottomNavigationView)
        assertEquals(app.getString(TabItemConventions.home.getTitleRes(TabItem.profile)), menu.getItem(2).title.toString())
        (nav.getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        runUntil { shown<ProfileParentFragment>() != null }
        val profile = shown<ProfileParentFragment>()!!.requireView()
        val toolbar = views(profile, GardatorToolbar::class.java).single()
        assertTrue(views(toolbar, ImageView::class.java).isNotEmpty())
    }

    /** A tab, tapped in the bottom bar. */
    private fun tapTab(index: Int) {
        val bar = activities.first().findViewById<BottomNavigationView>(com.gardator.mozart.R.id.bottomNavigationView)
        // Every item has the id 0: the item views are read by position.
        ((bar.getChildAt(0) as ViewGroup).getChildAt(index)).performClick()
        repeat(300) { com.gardator.foundation.idleMain(50); Thread.sleep(5) }
    }

    @Test
    fun aLinkOpenedBeforeSignInOpensOnceSignedIn() {
        launch()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("gardator://tip/message?title=Stored%20tip&description=Shown%20after%20login"))
            .setPackage(app.packageName)
        Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
        repeat(300) { com.gardator.foundation.idleMain(50); Thread.sleep(5) }
        assertNull(ShadowDialog.getLatestDialog())

        logInToTheTabs()
        // Stored links are replayed two seconds after the tab bar is ready.
        runUntil { ShadowDialog.getLatestDialog() != null }

        val dialog = ShadowDialog.getLatestDialog()!!
        val texts = views(dialog.window!!.decorView, TextView::class.java).map { it.text.toString() }
        assertTrue(texts.toString(), texts.containsAll(listOf("Stored tip", "Shown after login")))
    }

    @Test
    fun leavingTheFeedTabForHomeShowsHome() {
        launch()
        logInToTheTabs()
        tapTab(1)
        assertNotNull(shown<CommunityTabFragment>())

        tapTab(0)

        assertNotNull(shown<HomeTabFragment>())
        assertNull(shown<CommunityTabFragment>())
    }

    /** J-home-6: where the published configuration puts Ana in the top-matches experiment, home shows her recommended matches. */
    @Test
    fun theMatchesForYouExperimentShowsTheRecommendedMatchesOnHome() {
        val remote = IDependencyProvider.observable.value!!.remoteConfiguration
        remote.putString("experiment_top_matches_for_you", "variantA")
        try {
            launch()
            logInToTheTabs()
            val home = activities.first().window.decorView
            // The carousel's title shows only with recommended matches (the clubs section lists the same club).
            val title = app.getString(com.gardator.modules.match.R.string.matches_for_you_title)
            runUntil { composeNode(home, title) != null }
            assertNotNull(composeNode(home, title))
            assertNotNull(composeNode(home, "Riverside Padel Club"))
            // Each card's duration reads as minutes, no format left unfilled.
            val texts = com.gardator.modules.shownTexts(home)
            assertTrue(texts.toString(), texts.none { "%1\$" in it })
        } finally {
            remote.putString("experiment_top_matches_for_you", null)
        }
    }

    /** J-onb-11 and J-pw-3: the paywall link opens the premium intro the published configuration describes, its first slide shown. */
    @Test
    fun thePaywallLinkOpensThePremiumIntro() {
        launch()
        logInToTheTabs()
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("gardator://paywall")).setPackage(app.packageName)).setup()
        runUntil { shown<PaywallIntroFragment>() != null }
        val intro = shown<PaywallIntroFragment>()!!.requireView()
        val header = app.getString(com.gardator.modules.paywall.R.string.paywall_intro_zero_commissions_header)
        assertTrue(views(intro, TextView::class.java).any { it.isShown && it.text.toString() == header })
    }

    /** J-onb-10: a first launch that can't reach the server shows the error screen; its retry, once the server answers, leads to the auth screen. */
    @Test
    fun aLaunchWithoutTheServerShowsTheErrorScreenAndRetryRecovers() {
        val port = java.net.URI(server!!.baseUrl()).port
        server!!.stop()
        try {
            activities += Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
            runUntil { shown<OnboardingErrorFragment>() != null }
            assertNull(shown<OnboardingAuthFragment>())
        } finally {
            server = StandInServer.start(port, StandInServer.dataDir())
        }
        // The screen says what went wrong, and its retry button reads its word.
        val error = shown<OnboardingErrorFragment>()!!.requireView()
        val title = app.getString(R.string.fundamental_error_title)
        assertTrue(views(error, TextView::class.java).any { it.isShown && it.text.toString() == title })
        val retry = app.getString(R.string.fundamental_errorpage_offline_button_retry)
        views(error, TextView::class.java).single { it.isShown && it.isEnabled && it.text.toString() == retry }.performClick()
        runUntil { shown<OnboardingAuthFragment>() != null }
        assertNotNull(shown<OnboardingAuthFragment>())
    }
}
