/*
 * Keeps the tab configuration for a TabBarActivity and forwards all other navigation to the
 * wrapped INavigationManager. It registers itself for activity lifecycle callbacks, so each new
 * TabBarActivity is attached and gets the current items again. setTabItems stores the items,
 * passes them to the activity, applies the selection, posts a badge refresh and shows the selected
 * tab's fragment. Each tab's navigation intent is cached by index in intentCache. stateSaved
 * records whether the TabBarActivity saved its state since it last resumed: a destroy after a save
 * keeps the cache for recreation, and a destroy without one clears it.
 */
package com.gardator.mozart.managers.navigation.tabbar

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.logger.Log
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.navigation.navbar.NavigationManager
import com.synedor.scroll.Scrollable
import com.synedor.scroll.sendScrollStart

internal class TabBarNavigationManager(application: Application,
                                       private val navigationManager: INavigationManager = NavigationManager(application)) :
        ITabBarNavigationManager,
        INavigationManager by navigationManager,
        Application.ActivityLifecycleCallbacks {

    override var tabItems : List<TabItemConfig> = emptyList<TabItemConfig>()
    private val intentCache = mutableMapOf<Int, INavigationIntent>()
    private val titleCache = mutableMapOf<String, String>()
    override val tabLiveData = ThreadMutableLiveData<Boolean>()
    private var stateSaved = false

    private var tabBarActivity: TabBarActivity? = null

    /**
     * Runs before the secondary constructor's body. The most recently built manager becomes
     * ITabBarNavigationManager.instance.
     */
    init {
        tabLiveData.setValue(false)
        application.registerActivityLifecycleCallbacks(this)
        ITabBarNavigationManager.instance = this
    }

    constructor(activity: TabBarActivity) : this(activity.application, NavigationManager(activity)) {
        tabBarActivity = activity
    }

    private fun showCurrentTab() {
        val selectedIndex = selectedIndex()
        // Each tab's intent is built by its coordinator only once per index and reused after that.
        // Coming back to tab 1 therefore shows the same fragment. selectedIndex must be a valid
        // index into tabItems.
        val navigationIntent = intentCache.getOrPut(selectedIndex, {
            tabItems[selectedIndex].coordinator.matchWizardSortBy()
        })

        tabBarActivity?.showFragment(navigationIntent.fragment)
    }

    private fun refreshTabTitles() {
        // Posting to the main looper lets this be called from any thread. Item ids with no entry
        // in titleCache pass null as the badge.
        Handler(Looper.getMainLooper())
                .post { tabItems.forEachIndexed { index, item ->
            tabBarActivity?.setBadge(index, titleCache[item.id])
        } }
    }

    /**
     * Returns 0 when no activity is attached.
     */
    override fun selectedIndex() = tabBarActivity?.selectedIndex ?: 0

    override fun setTabItems(tabItems: List<TabItemConfig>, selected: TabItemConfig?) {
        this.tabItems = tabItems

        tabBarActivity?.setTabItems(tabItems)

        // A null selection, or one not in the list, keeps the activity's current index.
        val selectedTabItem =
            selected?.let { tabItems.indexOfOrNull(it) }
        selectedTabItem?.let {
            tabBarActivity?.selectedIndex = it
        }

        refreshTabTitles()
        // The selection is applied before this call, so the fragment shown matches the selected
        // tab.
        showCurrentTab()
        tabLiveData.setValue(true)
    }

    override fun selectTab(item: TabItemConfig) {
        // Does nothing if the item isn't configured or no activity is attached.
        tabItems.indexOfOrNull(item)?.let { index ->
            val activity = tabBarActivity ?: return

            // Finishes every other activity still on the stack, so the tab bar comes to the front
            // again.
            activityStack
                    .filter { it !is TabBarActivity && !it.isFinishing }
                    .forEach {
                        it.finishAfterTransition()
                    }

            @Suppress("LiftReturnOrAssignment")
            if (item.fullscreen) {
                // Fullscreen items build a fresh intent on every tap, bypass intentCache and open
                // through the delegated show.
                val navigationIntent = item.coordinator.matchWizardSortBy()
                show(navigationIntent)
            } else {
                val previousIndex = activity.selectedIndex
                activity.selectedIndex = index
                showCurrentTab()

                // Detects a tap on the tab that is already selected. For example, if tab 2 is
                // selected and tab 2 is tapped, previousIndex is 2 and selectedIndex() is 2.
                // sendScrollStart is then called only if the current fragment has a view and is
                // Scrollable.
                if (selectedIndex() == previousIndex) {
                    toTuple2(activity.currentFragment?.view, activity.currentFragment as? Scrollable)?.let {
                        activity.sendScrollStart()
                    }
                }
            }
        }
    }

    override fun getTabItemTitle(tabItemId: String): String? {
        return titleCache[tabItemId]
    }

    override fun reset() {
        tabItems = emptyList()
        intentCache.clear()
        titleCache.clear()
        // Pushes the empty list so the activity drops its tabs. tabLiveData goes back to false
        // after the delegate resets.
        tabBarActivity?.setTabItems(tabItems)
        navigationManager.reset()
        tabLiveData.setValue(false)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (activity is TabBarActivity) {
            stateSaved = true
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // A destroy without a prior save means the activity is not being recreated, so the cached
        // intents are dropped.
        if (activity is TabBarActivity && !stateSaved) {
            intentCache.clear()
        }
        if (tabBarActivity === activity) {
            tabBarActivity = null
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is TabBarActivity) {
            // Resuming makes any earlier save no longer relevant, so a later destroy counts as
            // final.
            stateSaved = false
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is TabBarActivity && !activity.isFinishing) {
            Log.debug("Mozart", "New tabbar activity found $activity. Configured items: $tabItems")
            tabBarActivity = activity
            if (tabItems.isNotEmpty()) {
                // A null selection keeps the index already held by the new activity.
                setTabItems(tabItems, null)
            }
        }
    }
}
