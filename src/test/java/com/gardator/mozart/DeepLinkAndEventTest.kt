/*
 * Tests event dispatch in `AppEventManager` and link routing in `DeepLinkManager`. The
 * `deepLinkManager` helper builds a manager on a real `TabBarNavigationManager` and on file
 * storage in a `TemporaryFolder`. `storedLinks` reads that same folder through a separate
 * `DeepLinkStoreService`, so a test can see what the manager has stored. Stored writes and the
 * replay after login happen asynchronously, so the last test polls the main looper in bounded
 * loops.
 */
package com.gardator.mozart

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.gardator.foundation.await
import com.gardator.foundation.idleMain
import com.gardator.foundation.storage.FileStorage
import com.gardator.mozart.managers.deeplink.DeepLinkManager
import com.gardator.mozart.managers.deeplink.DeepLinkStoreService
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.AppEventManager
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.IAppEventHandler
import com.gardator.mozart.managers.event.MozartEvent
import com.gardator.mozart.managers.navigation.tabbar.TabBarNavigationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeepLinkAndEventTest {

    /**
     * A fresh folder is made for each test, so links stored in one test cannot show up in another.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Accepts a URL only when its first path segment equals `path`, records every URL it handles
     * and always reports success. Whether it needs login is fixed by `needsLogin`; it never needs
     * the tab bar.
     */
    private class PathHandler(private val path: String, private val needsLogin: Boolean = false) : IDeepLinkHandler {
        val handled = mutableListOf<Uri>()
        override fun canHandle(url: Uri) = url.pathSegments.firstOrNull() == path
        override fun requiresLogin(url: Uri) = needsLogin
        override fun requiresTabBar(url: Uri) = false
        override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
            handled += url
            return true
        }
    }

    /**
     * Appends its `name` to a `log` shared by several recorders, so the order in which handlers
     * ran across events can be asserted.
     */
    private class Recorder(private val name: String, private val log: MutableList<String>) : IAppEventHandler {
        val events = mutableListOf<IAppEvent>()
        override fun handle(event: IAppEvent) {
            events += event
            log += name
        }
    }

    private fun deepLinkManager(login: MutableLiveData<Boolean>, events: AppEventManager = AppEventManager()) = DeepLinkManager(
        appScheme = "gardator",
        baseUrl = "https://gardator.test",
        appEventManager = events,
        navigationManager = TabBarNavigationManager(RuntimeEnvironment.getApplication()),
        deepLinkStoreService = DeepLinkStoreService(FileStorage(folder.root.absolutePath)),
        loginObservable = login,
    )

    /**
     * Blocks until the stored links are read, and throws if reading failed.
     */
    private fun storedLinks() = DeepLinkStoreService(FileStorage(folder.root.absolutePath)).getLinks().await().getOrThrow()

    @Test
    fun appEventManagerHandsEachEventToItsHandlersInOrder() {
        val log = mutableListOf<String>()
        val analytics = Recorder("analytics", log)
        val tips = Recorder("tips", log)
        val events = AppEventManager().apply { addHandler(analytics); addHandler(tips) }

        events.post(MozartEvent.didEnterBackground)
        events.post(MozartEvent.isAppReady(true))

        assertEquals(listOf(MozartEvent.didEnterBackground, MozartEvent.isAppReady(true)), tips.events)
        assertEquals(tips.events, analytics.events)
        // The interleaved log shows that each event reaches every handler, in the order they were
        // added, before the next event is dispatched.
        assertEquals(listOf("analytics", "tips", "analytics", "tips"), log)
    }

    @Test
    fun linkIsRoutedToTheHandlerThatAcceptsIt() {
        val recorder = Recorder("events", mutableListOf())
        val match = PathHandler("match")
        val club = PathHandler("club")
        val deepLinks = deepLinkManager(MutableLiveData(true), AppEventManager().apply { addHandler(recorder) })
        deepLinks.registerHandler(match)
        deepLinks.registerHandler(club)

        assertTrue(deepLinks.processUrl(Uri.parse("gardator://club/42?tab=play"), appRelaunched = false))

        val web = Uri.parse("https://gardator.test/club/42?tab=play")
        assertEquals(listOf(web), club.handled)
        assertTrue(match.handled.isEmpty())
        // Exactly one event reports the opened link in its web form, with `processed` set to true.
        assertEquals(listOf(MozartEvent.didOpenDeepLink(web, appRelaunched = false, processed = true)), recorder.events)
        // A link whose host is not the base URL's host is rejected.
        assertFalse(deepLinks.processUrl(Uri.parse("https://elsewhere.test/club/42"), appRelaunched = false))
    }

    @Test
    fun linkNeedingLoginIsStoredUntilTheUserLogsIn() {
        val login = MutableLiveData(false)
        val profile = PathHandler("profile", needsLogin = true)
        var unhandled = 0
        val deepLinks = deepLinkManager(login)
        deepLinks.registerHandler(profile)
        deepLinks.setUnhandledCallback { unhandled++ }
        val link = Uri.parse("https://gardator.test/profile/7")

        // While the user is logged out, `processUrl` still returns true, but the handler does not
        // run and the unhandled callback fires once.
        assertTrue(deepLinks.processUrl(link, appRelaunched = false))
        assertEquals(1, unhandled)
        assertTrue(profile.handled.isEmpty())
        // Storing happens asynchronously, so the test polls up to 100 rounds of idling the main
        // looper until the link appears.
        repeat(100) { if (storedLinks().isEmpty()) idleMain(50) }
        assertEquals(listOf(link), storedLinks())

        // Setting the login value to true is what makes the manager replay the stored link.
        login.value = true
        // Polls up to 100 rounds, each idling the main looper and sleeping briefly, until the
        // replayed link reaches the handler.
        repeat(100) { if (profile.handled.isEmpty()) { idleMain(50); Thread.sleep(5) } }

        assertEquals(listOf(link), profile.handled)
        // After the link has been handled it is removed from storage.
        assertEquals(emptyList<Uri>(), storedLinks())
    }
}
