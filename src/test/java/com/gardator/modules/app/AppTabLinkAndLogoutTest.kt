/*
 * Drives a real TabBarNavigationManager over a Robolectric TabBarActivity to check two flows.
 * First, AppDeepLinkHandler selects a tab named right after app_tabs in a link, and refuses
 * unknown names and deeper paths. Second, a userUpdated event with a null user, posted through
 * AppEventManager to AppEventHandler, clears the tabs and restarts the coordinator once. Each test
 * calls showTabs first, and idleMain after each action, so that queued main-thread work has run
 * before any assertion.
 */
package com.gardator.modules.app

import android.net.Uri
import androidx.fragment.app.Fragment
import com.gardator.R
import com.gardator.common_utils.event.CommonEvent
import com.gardator.foundation.idleMain
import com.gardator.modules.app.coordinator.IAppCoordinator
import com.gardator.modules.app.handler.AppDeepLinkHandler
import com.gardator.modules.app.handler.AppEventHandler
import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.AppEventManager
import com.gardator.mozart.managers.event.IAppEventHandler
import com.gardator.mozart.managers.navigation.intent.ViewNavigationIntent
import com.gardator.mozart.managers.navigation.tabbar.TabBarActivity
import com.gardator.mozart.managers.navigation.tabbar.TabBarNavigationManager
import com.gardator.mozart.managers.navigation.tabbar.TabItemConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * J-app-13 (select a tab by link) and J-app-5 (logout resets navigation and restarts the launch).
 */
@RunWith(RobolectricTestRunner::class)
class AppTabLinkAndLogoutTest {

    private val tabs = TabBarNavigationManager(RuntimeEnvironment.getApplication())

    private class Tab : IMainCoordinator {
        // Placeholder coordinator for the tab items, returning a blank fragment as its intent.
        override fun matchWizardSortBy() = ViewNavigationIntent(Fragment())
    }

    private fun showTabs() {
        // The activity is built and set up before the items are given to the manager.
        Robolectric.buildActivity(TabBarActivity::class.java).setup()
        tabs.setTabItems(listOf(
            TabItemConfig("home", R.string.home_tab_title, R.drawable.navbar_home, coordinator = Tab()),
            TabItemConfig("profile", R.string.profile_tab_title, R.drawable.navbar_home, coordinator = Tab()),
        ), null)
        idleMain()
    }

    @Test
    fun aTabLinkSelectsThatTab() {
        showTabs()
        val handler = AppDeepLinkHandler(tabs)
        val link = Uri.parse("https://gardator.test/app_tabs/profile")

        assertTrue(handler.canHandle(link))
        assertTrue(handler.handle(link, appRelaunched = false, withUserInteraction = true))
        idleMain()

        // profile is the second item, so its index is 1.
        assertEquals(1, tabs.selectedIndex())
        assertFalse(handler.handle(Uri.parse("https://gardator.test/app_tabs/chat"), false, true))
        // A known name followed by an extra segment is refused, not matched on its prefix.
        assertFalse(handler.handle(Uri.parse("https://gardator.test/app_tabs/profile/edit"), false, true))
    }

    @Test
    fun logoutWhileTheTabsShowResetsThemAndStartsAgain() {
        showTabs()
        var starts = 0
        // starts counts calls to start, which the logout handling is expected to make exactly
        // once.
        val coordinator = object : IAppCoordinator {
            override fun start() { starts++ }
            override val eventHandler: IAppEventHandler get() = AppEventHandler(this, tabs)
            override fun getHandler(): IDeepLinkHandler = AppDeepLinkHandler(tabs)
        }
        val events = AppEventManager()
        events.addHandler(coordinator.eventHandler)

        // A null user in userUpdated is what this test posts as logout.
        events.post(CommonEvent.userUpdated(null))
        idleMain()

        assertEquals(1, starts)
        assertEquals(false, tabs.tabLiveData.value)
        assertTrue(tabs.tabItems.isEmpty())
        // Without the tab bar, a second logout event starts nothing.
        events.post(CommonEvent.userUpdated(null))
        idleMain()
        assertEquals(1, starts)
    }
}
