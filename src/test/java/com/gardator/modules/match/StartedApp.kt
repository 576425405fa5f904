package com.gardator.modules.match

import com.dalsatia.model.match.MatchId
import com.dalsatia.service.request.AuthLoginOption
import com.gardator.general.remoteconfig.providers.MatchRemoteConfigurationProvider
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.onboarding.model.isAvatarReviewed
import com.gardator.modules.onboarding.model.isContactPermissionFinished
import com.gardator.modules.onboarding.model.isContactsReviewed
import com.gardator.modules.onboarding.model.isLocationPermissionFinished
import com.gardator.modules.onboarding.model.isNotificationPermissionFinished
import com.gardator.modules.onboarding.model.isPaywallFinished
import com.gardator.modules.onboarding.model.isProfileReviewed
import com.gardator.modules.onboarding.model.isInterestsReviewed
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import com.gardator.foundation.await
import com.gardator.foundation.idleMain
import com.gardator.general.IDependencyProvider
import com.gardator.general.coordinator.CoordinatorProvider
import com.gardator.modules.match.coordinator.MatchCoordinator
import com.gardator.mozart.architecture.mvi.BaseMVIPresenter
import com.gardator.mozart.architecture.mvi.MVIFragment
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.server.StandInServer
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.gardator.general.manager.deeplink.DeepLinkActivity
import com.gardator.modules.app.coordinator.AppTabsConfiguratorProvider
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app as its start builds it (the manifest's Application, run as TestGardatorApplication)
 * against the server stand-in: the tests take the coordinators and services the app wired.
 * Subclasses run with @Config(application = TestGardatorApplication::class).
 */
abstract class StartedApp {
    companion object {
        private var server: StandInServer? = null

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StandInServer.start(0, StandInServer.dataDir())
            System.setProperty("gardator.baseUrl", server!!.baseUrl())
            System.setProperty("gardator.streamUrl", server!!.baseUrl())
            System.setProperty("gardator.googleApisUrl", server!!.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server?.stop()
        }
    }

    /** The seed data, with what a test stores in it (a PUT makes the item under its id). */
    protected fun store(path: String, json: String) = send("PUT", path, json, "ana@example.com", "padel-123")

    /** Sends a request to the server stand-in as the seed user signed in with the e-mail and password. */
    private fun send(method: String, path: String, body: String, email: String, password: String): String {
        fun send(method: String, path: String, body: String, token: String? = null): String {
            val request = Request.Builder().url(server!!.baseUrl() + path).method(method, body.toRequestBody("application/json".toMediaType()))
            token?.let { request.header("Authorization", "Bearer $it") }
            return OkHttpClient().newCall(request.build()).execute().use { it.body!!.string() }
        }
        val login = JSONObject(send("POST", "/v1/auth/login", """{"email": "$email", "password": "$password"}"""))
        return send(method, path, body, login.getString("access_token"))
    }

    /** What the server stand-in holds at the path. */
    protected fun fetchText(path: String): String =
        OkHttpClient().newCall(Request.Builder().url(server!!.baseUrl() + path).build()).execute().use { it.body!!.string() }

    protected fun fetch(path: String): JSONObject = JSONObject(fetchText(path))

    /** The server stand-in the app runs against (its address, the mails it sent). */
    protected val standInServer: StandInServer get() = server!!

    /**
     * Opens the link as the system would (DeepLinkActivity takes it) and builds each screen the app
     * then starts, until one holds a fragment (or a fragment within one) that [shows] accepts:
     * that fragment, or null if none does before the wait counts as a hang.
     */
    protected fun openLink(link: String, shows: (Fragment) -> Boolean): Fragment? {
        val context = RuntimeEnvironment.getApplication()
        // A signed-in user's links open over the app's tabs, shown as the app shows them once onboarding ends.
        if (services.authenticationService.isLoggedIn) {
            AppTabsConfiguratorProvider(coordinators, app.managerProvider.tabBarNavigationManager, app.remoteConfiguration).createConfigurator().configure()
        }
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.packageName)).setup()
        var found: Fragment? = null
        com.gardator.foundation.idleUntil {
            shadowOf(context).nextStartedActivity?.let { next ->
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<FragmentActivity>
                fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
                found = all(Robolectric.buildActivity(type, next).setup().get().supportFragmentManager.fragments).firstOrNull(shows)
            }
            found != null
        }
        return found
    }

    protected val app: IDependencyProvider get() = IDependencyProvider.observable.value!!
    protected val services get() = app.serviceProvider
    internal val coordinators get() = app.coordinatorProvider as CoordinatorProvider
    internal val matches get() = coordinators.matchCoordinator as MatchCoordinator

    /** The match screen's shared interactor, as MatchCoordinator builds it for a detail screen. */
    internal fun detailInteractor(id: String) = MatchDetailInteractor(
        matchId = MatchId(id), levelService = services.levelService, matchService = services.matchService,
        userService = services.userServiceCache, activityService = services.activityService,
        paymentInfoService = services.paymentInfoService, placeService = services.placeService,
        remoteConfiguration = MatchRemoteConfigurationProvider(app.remoteConfiguration)
    )

    /** Signs in a seed user (Ana, 1001, unless told). */
    protected fun signIn(email: String = "ana@example.com", password: String = "padel-123") {
        services.authenticationService.login(AuthLoginOption().withCredentials(email, password)).await().getOrThrow()
        idleMain()
        // The login makes the app load its user, which the start awaits before any screen a user reaches.
        com.gardator.foundation.idleUntil { services.userServiceCache.user.value != null }
    }

    /** Signs in a seed user who went through onboarding's steps on an earlier launch, so the app's start leads to its tabs. */
    protected fun signInOnboarded(email: String = "ana@example.com", password: String = "padel-123") {
        // The screens read the app's context, not one an earlier test set.
        com.synedor.SyneDor.init(app.managerProvider.tabBarNavigationManager)
        // Who signed in before accepted the privacy conditions then (the screen a first sign-in asks it on).
        send("PATCH", "/v1/users/me", """{"accepts_privacy": true}""", email, password)
        signIn(email, password)
        app.storage.run {
            isContactPermissionFinished = true; isContactsReviewed = true; isLocationPermissionFinished = true
            isNotificationPermissionFinished = true; isPaywallFinished = true; isAvatarReviewed = true
            isProfileReviewed = true; isInterestsReviewed = true
        }
    }

    /** The presenter an MVI intent hands its screen. */
    @Suppress("UNCHECKED_CAST")
    internal fun <P> presenterOf(intent: INavigationIntent?): P = when (val screen = intent!!.fragment) {
        is MVIFragment<*, *> -> screen.presenter
        else -> (screen as PresenterFragment<*>).presenter
    } as P

    /** Runs the main looper until the presenter's state holds. */
    @Suppress("UNCHECKED_CAST")
    protected fun <S> BaseMVIPresenter<*, *>.stateWhen(check: (S) -> Boolean): S {
        com.gardator.modules.profile.eventually { check(requireValue as S) }
        return requireValue as S
    }
}
