/*
 * Tests two home handlers on their own, without building the home screen: the deep link handler
 * that opens an article, and the advices handler that records in storage which advices are done.
 * The link test sets up a TabBarActivity and a real NavigationManager. The article therefore opens
 * as a started activity whose extras can be read through the application's shadow. The advices
 * test needs only UserDefaultsStorage over the test application.
 */
package com.gardator.modules.home

import android.net.Uri
import androidx.fragment.app.Fragment
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.gardator.modules.home.coordinator.IHomeCoordinator
import com.gardator.modules.home.handler.HomeAdvicesHandler
import com.gardator.modules.home.handler.HomeDeeplinkHandler
import com.gardator.modules.useTestContext
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.intent.ViewNavigationIntent
import com.gardator.mozart.managers.navigation.navbar.NavigationManager
import com.gardator.mozart.managers.navigation.tabbar.TabBarActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J-home-7 article link and J-home-8 advices hidden once their action is done.
 */
@RunWith(RobolectricTestRunner::class)
class HomeLinksAndAdvicesTest {

    /**
     * A minimal event that carries only a name, which is all the advices handler is given here.
     */
    private class Event(override val eventName: String) : IAppEvent

    @Test
    fun anArticleLinkOpensTheArticleWithTheLinksAnimation() {
        useTestContext()
        val app = RuntimeEnvironment.getApplication()
        val navigation = NavigationManager(app)
        Robolectric.buildActivity(TabBarActivity::class.java).setup()
        val articles = mutableListOf<String>()
        // The coordinator records each requested article and answers with a bare fragment.
        // getHandler wires the real HomeDeeplinkHandler to this coordinator and to the navigation
        // manager.
        val coordinator = object : IHomeCoordinator {
            override fun getArticleIntent(article: String): INavigationIntent {
                articles += article
                return ViewNavigationIntent(Fragment())
            }
            override fun matchWizardSortBy(): INavigationIntent = ViewNavigationIntent(Fragment())
            override fun getHandler(): IDeepLinkHandler = HomeDeeplinkHandler(this, navigation)
        }
        val handler = coordinator.getHandler()

        // The id parameter holds a percent-encoded article address and mode asks for a modal. The
        // asserts check that the decoded address reached getArticleIntent and that the started
        // activity carries modalActivity set to true.
        val link = Uri.parse("https://gardator.test/article?id=https%3A%2F%2Fblog.test%2Fpadel&mode=modal")
        assertTrue(handler.canHandle(link))
        assertTrue(handler.handle(link, appRelaunched = false, withUserInteraction = true))
        assertEquals(listOf("https://blog.test/padel"), articles)
        assertTrue(shadowOf(app).nextStartedActivity.getBooleanExtra("modalActivity", false))

        // An empty id is refused: handle returns false, no activity is started and no article is
        // requested, so articles still holds a single entry.
        assertFalse(handler.handle(Uri.parse("https://gardator.test/article?id="), false, true))
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(1, articles.size)
    }

    @Test
    fun anAdviceIsDisabledByItsOwnEventOrItsScreenAction() {
        // getBoolean answers null for a key that was never written, which lets the last assert
        // tell "not done" apart from false.
        val storage = UserDefaultsStorage(RuntimeEnvironment.getApplication())
        val handler = HomeAdvicesHandler(storage)

        // As the assertions check, contactSelectorFindFriends sets findYourFriends, adviceLevel
        // sets level, and matchCreated leaves splitPayment unwritten.
        handler.handle(Event("contactSelectorFindFriends"))
        handler.handle(Event("adviceLevel"))
        handler.handle(Event("matchCreated"))

        assertEquals(true, storage.getBoolean("findYourFriends"))
        assertEquals(true, storage.getBoolean("level"))
        assertNull(storage.getBoolean("splitPayment"))
    }
}
