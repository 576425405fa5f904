/*
 * Drives the real application start under Robolectric against one StandInServer for the class,
 * whose base URL reaches the app through system properties. Each test reaches the app's managers
 * and services through IDependencyProvider, records every app event through a handler added when
 * the test instance is built, and shapes the server's answers with plain OkHttp calls before
 * foregrounding MainActivity, pushing messages or toggling favourites. Network answers arrive on
 * other threads, so the tests alternate running the main looper with short real sleeps (settle,
 * idleUntil) before checking dialogs, started activities, notifications or the server's stored
 * data.
 */
package com.gardator.general

import android.app.Dialog
import android.app.NotificationManager
import android.os.Bundle
import android.content.Intent
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.dalsatia.general.extension.accessToken
import com.dalsatia.general.extension.refreshToken
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.AuthLoginOption
import com.gardator.common_utils.event.CommonEvent
import com.gardator.foundation.await
import com.gardator.foundation.idleMain
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.general.manager.notification.NotificationActivity
import com.gardator.general.manager.notification.NotificationsListenerService
import com.google.firebase.messaging.RemoteMessage
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.IAppEventHandler
import com.gardator.modules.descendants
import com.gardator.modules.openStartedScreen
import com.gardator.mozart.managers.event.MozartEvent
import com.gardator.server.StandInServer
import com.synedor.extensions.getChildViews
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import com.ixmevel.android.sdk.Phrase
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.io.File

/**
 * The app's own start (the manifest's Application against the server stand-in): foreground and
 * background (J-app-2), the version-check dialog (J-app-3), session expiry (J-app-4), the
 * per-version cache purge (J-app-6), push reception and its tap (J-app-9, J-app-10) and clearing a
 * channel's notifications (J-app-11) and a favourite toggled with the login check (J-app-20).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class)
class AppStartJobsTest {

    companion object {
        /**
         * Shared by every test of the class: started before the first test and stopped after the
         * last.
         */
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StandInServer.start(0, StandInServer.dataDir())
            System.setProperty("gardator.baseUrl", server.baseUrl())
            System.setProperty("gardator.streamUrl", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty("gardator.baseUrl")
            System.clearProperty("gardator.streamUrl")
            server.stop()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read when the test instance is built; the !! fails the test if the application has not
     * published a provider by then.
     */
    private val provider = IDependencyProvider.observable.value!!
    /**
     * A new handler for each test instance, so events holds what was posted since this test began,
     * in order; assertions read its last or only matching event.
     */
    private val events = mutableListOf<IAppEvent>().also { seen ->
        provider.managerProvider.appEventManager.addHandler(object : IAppEventHandler {
            override fun handle(event: IAppEvent) { seen += event }
        })
    }

    /** What the server stand-in answers to the version check (its document, written as a signed-in user). */
    private fun versionCheckAnswers(status: String) {
        // Logs in first and sends the access token from that answer with the PATCH; the body also
        // carries the store URL that the forced-update test later expects to be opened.
        val http = OkHttpClient()
        val json = "application/json".toMediaType()
        val login = http.newCall(Request.Builder().url("${server.baseUrl()}/v3/auth/login")
            .post("""{"email":"ana@example.com","password":"padel-123"}""".toRequestBody(json)).build())
            .execute().use { JSONObject(it.body!!.string()) }
        http.newCall(Request.Builder().url("${server.baseUrl()}/v2/status/version_control")
            .header("Authorization", "Bearer ${login.getString("access_token")}")
            .patch("""{"status":"$status","message":"A new version","url":"https://store.test/app"}""".toRequestBody(json)).build())
            .execute().close()
    }

    /** Runs the main looper while the stand-in's answers arrive on other threads. */
    private fun settle() = repeat(20) {
        idleMain(100)
        Thread.sleep(10)
    }

    /** Runs the main looper until the app has shown its n-th dialog (one that a network answer opens). */
    private fun dialogsShown(n: Int) {
        // idleUntil stops once n dialogs have been shown or after its round limit; the
        // assertEquals then reports the count actually reached.
        com.gardator.foundation.idleUntil { ShadowDialog.getShownDialogs().size == n }
        assertEquals(n, ShadowDialog.getShownDialogs().size)
    }

    private fun foreground(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { settle() }

    private fun ActivityController<MainActivity>.backgroundAndBack() {
        pause()
        // The clock moves past AppStateListener.CHECK_DELAY while paused, so the pause counts as a
        // stay in the background before resuming.
        idleMain(AppStateListener.CHECK_DELAY + 100)
        resume()
        settle()
    }

    /**
     * Walks the dialog's views level by level from its decor view: each level is the children of
     * the previous level's ViewGroups, ending at the first empty level, and every Button is keyed
     * by its text, a later button replacing an earlier one with the same text.
     */
    private fun buttons(dialog: Dialog): Map<String, Button> =
        generateSequence(listOf(dialog.window!!.decorView)) { level ->
            level.flatMap { (it as? ViewGroup)?.getChildViews().orEmpty() }.takeIf { it.isNotEmpty() }
        }.flatten().filterIsInstance<Button>().associateBy { it.text.toString() }

    private fun string(id: Int) = app.getString(id)

    @Test
    fun everyForegroundChecksTheVersionAndFromTheSecondRefreshes() {
        versionCheckAnswers("force_update")
        val fetching = mutableListOf<Boolean>()
        // observeForever has no lifecycle owner, so every value the remote configuration emits is
        // recorded from before the first foreground.
        provider.remoteConfiguration.observeChanges().observeForever { fetching += it }
        val activity = foreground()
        dialogsShown(1)
        assertEquals(MozartEvent.didEnterForeground(true), events.filterIsInstance<MozartEvent>().last())
        // Cleared after the first foreground, so the final check sees only what the second
        // foreground fetched.
        fetching.clear()

        activity.pause()
        // The same steps as backgroundAndBack, written out to check the background event between
        // pause and resume.
        idleMain(AppStateListener.CHECK_DELAY + 100)
        assertEquals(MozartEvent.didEnterBackground, events.filterIsInstance<MozartEvent>().last())
        activity.resume()
        settle()

        dialogsShown(2)
        // The first foreground is expected to post didEnterForeground(true), the return
        // didEnterForeground(false).
        assertEquals(MozartEvent.didEnterForeground(false), events.filterIsInstance<MozartEvent>().last())
        // The second foreground fetches the remote config again (not ready, then ready).
        assertTrue(fetching.contains(false))
    }

    @Test
    fun aSuggestedUpdateWaitsTwelveHoursAndAForcedOneStays() {
        versionCheckAnswers("suggest_update")
        val activity = foreground()
        dialogsShown(1)
        val suggested = ShadowDialog.getLatestDialog()
        // The suggested dialog offers a later button; after it is dismissed, one trip to the
        // background and back shows no new dialog.
        assertTrue(buttons(suggested).containsKey(string(R.string.alert_button_update_later)))
        suggested.dismiss()
        activity.backgroundAndBack()
        assertEquals(1, ShadowDialog.getShownDialogs().size)

        // With the status now forced, the next return shows a second dialog, this time without the
        // later button.
        versionCheckAnswers("force_update")
        activity.backgroundAndBack()
        dialogsShown(2)
        val forced = ShadowDialog.getLatestDialog()
        assertFalse(buttons(forced).containsKey(string(R.string.alert_button_update_later)))
        // Tapping the update-now button is expected to start a VIEW intent on the URL sent in
        // versionCheckAnswers and show the forced dialog a third time.
        buttons(forced).getValue(string(R.string.alert_button_update_now)).performClick()
        settle()

        // The store opens and the forced dialog is shown again for when the user comes back.
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://store.test/app", store.dataString)
        assertEquals(3, ShadowDialog.getShownDialogs().size)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aFailedTokenRefreshLogsOutAndTheExpiryDialogLeadsBackToOnboarding() {
        versionCheckAnswers("updated")
        foreground()
        val services = provider.serviceProvider
        services.authenticationService.login(AuthLoginOption().withCredentials("ana@example.com", "padel-123")).await().getOrThrow()
        settle()
        // The cast reaches the keychain that only the concrete DependencyProvider exposes; both
        // tokens are replaced so the next authenticated call and its refresh are both refused.
        val keychain = (provider as DependencyProvider).keychain
        keychain.accessToken = "expired"
        keychain.refreshToken = "unknown"

        assertTrue(services.profileService.fetchOwnProfile().await().isFailure)
        settle()

        // The failed refresh is expected to have signed the user out and opened the expiry dialog.
        assertEquals(false, services.authenticationService.observeAuthState().value)
        val dialog = ShadowDialog.getLatestDialog()
        // Activities started so far are forgotten, so what follows reflects only the back tap.
        shadowOf(app).clearNextStartedActivities()
        buttons(dialog).getValue(string(R.string.global_back)).performClick()
        settle()
        val screen = openStartedScreen(app) as FragmentActivity
        val shown = screen.supportFragmentManager.fragments.map { it.javaClass.name }
        // Fragments are matched by a package segment of their class names; the assertion message
        // lists them all if none matches.
        assertTrue(shown.toString(), shown.any { it.contains(".onboarding.") })
    }

    @Test
    fun aNewVersionClearsTheTranslationCacheAndThePreferencesButTheUniqueIdThenFetchesTheTranslations() {
        // Prepares what an earlier version left: a cached translation file, the unique id, a stray
        // key and an older cleared-cache version.
        val prefs = app.getSharedPreferences("PREF_UNIQUE_ID", 0)
        val cache = File(app.filesDir, ".phrase_cache").apply { mkdirs(); resolve("en.json").writeText("{}") }
        prefs.edit().putString("PREF_UNIQUE_ID", "device-1").putString("stale", "x")
            .putString("ota_cleared_cache_version", "5.0.0").commit()

        // Constructing the handler runs the start's purge directly; the cache folder is expected
        // gone as soon as it returns.
        DependencyLifecycleHandler(app as GardatorApplication)
        assertFalse(cache.exists())
        // The start then fetches the translations release of the locale from the server (its
        // version is kept beside the unique id) and serves its strings.
        com.gardator.foundation.idleUntil { Phrase.getString("retry") != null && prefs.contains("PREF_CURRENT_VERSION") }
        assertEquals("Retry", Phrase.getString("retry"))
        // Only the unique id, the cleared-cache version and the current translations version
        // remain; the stray key is gone.
        assertEquals(setOf("PREF_UNIQUE_ID", "ota_cleared_cache_version", "PREF_CURRENT_VERSION"), prefs.all.keys)

        // The same version again keeps what was stored since.
        prefs.edit().putString("stale", "x").commit()
        // A second start, with the cleared-cache version now current, leaves the newly written
        // stray key alone.
        DependencyLifecycleHandler(app)
        assertEquals("x", prefs.getString("stale", null))
    }

    private fun push(id: String, category: String, url: String) =
        Robolectric.buildService(NotificationsListenerService::class.java).create().get().onMessageReceived(RemoteMessage(Bundle().apply {
            putString("google.message_id", id)
            putString("title", "Match")
            putString("message", "Your match starts soon")
            putString("category", category)
            putString("url", url)
        }))

    /**
     * A getter, so each use shadows the notification manager afresh.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Test
    fun aPushIsShownOnItsChannelAndItsTapOpensTheAppWithItsLink() {
        val link = "${server.baseUrl()}/tip/message?title=Hello"
        push("m1", "chat", link)
        val shown = notifications.allNotifications.single()
        assertEquals("chat", shown.channelId)

        // The notification's content intent is replayed into NotificationActivity, as a tap would
        // deliver it.
        Robolectric.buildActivity(NotificationActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup()
        settle()

        // The tap is expected to start MainActivity and post exactly one didOpenPushNotification
        // carrying the pushed URL.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(link, events.filterIsInstance<MozartEvent.didOpenPushNotification>().single().url)
    }

    @Test
    fun aNewPushTokenIsRegisteredForTheSignedInUser() {
        provider.serviceProvider.authenticationService.login(AuthLoginOption().withCredentials("ana@example.com", "padel-123")).await().getOrThrow()
        // The new token arrives while signed in; the server's token list is polled until it holds
        // the token, since the registration travels on another thread.
        Robolectric.buildService(NotificationsListenerService::class.java).create().get().onNewToken("fcm-ana-1")

        val tokens = { OkHttpClient().newCall(Request.Builder().url("${server.baseUrl()}/v1/notifications/tokens").build()).execute().use { it.body!!.string() } }
        com.gardator.foundation.idleUntil { tokens().contains("fcm-ana-1") }
        // The first stored entry is expected to be this token with platform android.
        val stored = org.json.JSONArray(tokens()).getJSONObject(0)
        assertEquals(listOf("fcm-ana-1", "android"), listOf(stored.getString("fir_token"), stored.getString("platform")))
    }

    @Test
    fun openingTheChatListClearsOnlyChatNotifications() {
        push("m1", "chat", "${server.baseUrl()}/chats/c1")
        push("m2", "general", "${server.baseUrl()}/matches/m1")
        // idleMain runs what the posted event queued on the main looper; afterwards only the
        // general channel's notification remains.
        provider.managerProvider.appEventManager.post(AppEvent.chatListOpen())
        idleMain()
        assertEquals(listOf("general"), notifications.activeNotifications.map { it.notification.channelId })
    }

    @Test
    fun aFavouriteIsToggledAndASignedInUserIsOfferedTheClubsNews() {
        versionCheckAnswers("updated")
        foreground()
        val services = provider.serviceProvider
        val club = services.tenantServiceCache.fetchTenant(TenantId("t1")).await().getOrThrow()
        val favorites = provider.managerProvider.favoriteManager
        // Filters the recorded events anew on each call, keeping favourite adds and removes in
        // order.
        val toggles = { events.filter { it is CommonEvent.favoriteAdd || it is CommonEvent.favoriteRemove } }

        // Signed out, the first toggle adds the club and shows no dialog.
        favorites.toggleFavorite(club)
        settle()
        assertTrue(toggles().single() is CommonEvent.favoriteAdd)
        assertEquals(0, ShadowDialog.getShownDialogs().size)

        services.authenticationService.login(AuthLoginOption().withCredentials("ana@example.com", "padel-123")).await().getOrThrow()
        // Signed in, the second toggle removes the club and the third adds it back; a dialog then
        // appears, which the signed-out add did not show.
        favorites.toggleFavorite(club)
        favorites.toggleFavorite(club)
        settle()
        assertTrue(toggles()[1] is CommonEvent.favoriteRemove)
        dialogsShown(1)
    }

    /** J-app-20: a signed-in user without an account at the club ticks the club's news in the dialog after favouriting it and accepts: the club registers the user with the consent. */
    @Test
    fun aSignedInUserWhoAcceptsTheClubsNewsIsRegisteredThereWithTheConsent() {
        versionCheckAnswers("updated")
        foreground()
        val services = provider.serviceProvider
        services.authenticationService.login(AuthLoginOption().withCredentials("ana@example.com", "padel-123")).await().getOrThrow()
        val club = services.tenantServiceCache.fetchTenant(TenantId("t2")).await().getOrThrow()
        provider.managerProvider.favoriteManager.toggleFavorite(club)
        dialogsShown(1)
        // The dialog's single CheckBox is ticked, then the button carrying the k0 text is tapped.
        com.gardator.modules.touchView(ShadowDialog.getLatestDialog().window!!.decorView.descendants().filterIsInstance<android.widget.CheckBox>().single())
        com.gardator.modules.tapDialogButton(string(com.gardator.common_utils.R.string.k0))

        val registration = { OkHttpClient().newCall(Request.Builder().url("${server.baseUrl()}/v1/users/1001").build()).execute()
            .use { JSONObject(it.body!!.string()).optJSONArray("tenants")?.optJSONObject(0) } }
        com.gardator.foundation.idleUntil { registration()?.has("accepts_commercial") == true }
        assertEquals("t2" to true, registration()?.let { it.optString("tenant_id") to it.optBoolean("accepts_commercial") })
    }
}
