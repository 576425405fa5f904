/*
 * Checks that `TabBarNavigationManager` builds the bottom bar from `TabItemConfig`s and switches
 * tabs. Each `TabCoordinator` hands out an intent wrapping its own fragment, so checking identity
 * against `activity.currentFragment` shows which tab is current. Tabs are switched once through
 * `selectTab` and once by clicking the first bar item view, and each switch is followed by
 * `idleMain`.
 */
package com.gardator.mozart

import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.gardator.R
import com.gardator.foundation.idleMain
import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.navigation.intent.ViewNavigationIntent
import com.gardator.mozart.managers.navigation.tabbar.TabBarActivity
import com.gardator.mozart.managers.navigation.tabbar.TabBarNavigationManager
import com.gardator.mozart.managers.navigation.tabbar.TabItemConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TabBarActivityTest {

    /**
     * Every call returns a new intent wrapping the same fragment instance, which is what the
     * identity checks rely on.
     */
    private class TabCoordinator : IMainCoordinator {
        val fragment = Fragment()
        override fun matchWizardSortBy() = ViewNavigationIntent(fragment)
    }

    @Test
    fun tabsAreBuiltFromTheirConfigsAndSwitched() {
        // The manager is created before the activity is built, and `setTabItems` then fills that
        // activity's bar.
        val tabs = TabBarNavigationManager(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(TabBarActivity::class.java).setup().get()
        val home = TabCoordinator()
        val feed = TabCoordinator()
        val homeTab = TabItemConfig("home", R.string.home_tab_title, R.drawable.ic_asset_play, coordinator = home)
        val feedTab = TabItemConfig("feed", R.string.feed_tab_title, R.drawable.ic_asset_feed, coordinator = feed)

        tabs.setTabItems(listOf(homeTab, feedTab), null)
        idleMain()
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // The item titles are resolved from the configs' string resources, in the order the
        // configs were given.
        assertEquals(listOf("Home tab title", "Feed tab title"), (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() })
        // Right after setup the first config's fragment is current.
        assertSame(home.fragment, activity.currentFragment)
        assertEquals(true, tabs.tabLiveData.value)

        tabs.selectTab(feedTab)
        idleMain()
        // The index follows the order of the list passed to `setTabItems`, so the second config is
        // index 1.
        assertEquals(1, tabs.selectedIndex())
        assertSame(feed.fragment, activity.currentFragment)
        assertTrue(bar.menu.getItem(1).isChecked)

        // A tap on the bar goes through the manager too.
        ((bar.getChildAt(0) as BottomNavigationMenuView).getChildAt(0)).performClick()
        idleMain()
        // Clicking the first item view in the bar returns to the home fragment and checks its menu
        // item.
        assertSame(home.fragment, activity.currentFragment)
        assertTrue(bar.menu.getItem(0).isChecked)
    }
}
