/*
 * Wraps a tab bar navigation manager, delegating every ITabBarNavigationManager call to it, and
 * turns navigation activity into posted MozartEvents. Fragments that are IViews get this object as
 * their presentation listener, so their show and hide callbacks become events. Tab selections post
 * tabChange, and non-null values from tabLiveData post isAppReady. Construction makes this wrapper
 * the shared ITabBarNavigationManager.instance and starts the observation, whose subscription is
 * held in disposal.
 */
package com.gardator.mozart.managers.event.helper

import androidx.fragment.app.Fragment
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.event.MozartEvent
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.gardator.mozart.managers.navigation.tabbar.TabBarActivity
import com.gardator.mozart.managers.navigation.tabbar.TabItemConfig
import com.synedor.core.IPresentationListener
import com.synedor.core.IView

internal class AppEventNavigationManager(
    private val navigationManager: ITabBarNavigationManager,
    private val appEventManager: IAppEventManager
) : ITabBarNavigationManager by navigationManager, IPresentationListener {

    /*************************************************
     * Disposal
     */
    private val disposal = Disposal()

    /*************************************************
     * Lifecycle
     */
    init {
        // Registers this instance as the ITabBarNavigationManager that tab taps reach, so tab
        // changes are posted as events.
        ITabBarNavigationManager.instance = this
        // Runs once per instance, so each constructed wrapper adds its own tabLiveData
        // subscription.
        observe()
    }

    /*************************************************
     * Attach Listener
     */
    private fun attachPresentationListener(fragment: Fragment){
        // Fragments that are not IView are skipped and never produce presentation events.
        if (fragment is IView) fragment.addPresentationListener(this)
    }

    // The first TabBarActivity among the navigation manager's activities, if any
    private fun tabBarActivity(): TabBarActivity? =
        activityStack.mapNotNullCatching { it as? TabBarActivity }.firstOrNull()

    /*************************************************
     * Navigation
     */
    override fun show(navigationIntent: INavigationIntent, animation: NavigationAnimation) {
        // The listener is attached before delegating, so it is already in place when the delegate
        // presents the fragment.
        attachPresentationListener(navigationIntent.fragment)
        navigationManager.show(navigationIntent, animation)
    }

    override fun showAt(view: IView, intent: INavigationIntent, animated: Boolean) {
        attachPresentationListener(intent.fragment)
        navigationManager.showAt(view, intent, animated)
    }

    override fun onPresentationShown(view: IView) {
        appEventManager.post(MozartEvent.viewPresented(view))
    }

    override fun onPresentationHidden(view: IView) {
        appEventManager.post(MozartEvent.viewCreated(view))
    }

    /*************************************************
     * Tabs
     */
    override fun selectTab(item: TabItemConfig) {
        // This is read before delegating because selectTab changes selectedIndex. For example,
        // moving from index 0 to index 2 still reports the tab at index 0 as fromTabItem.
        val fromTabItemConfig = tabItems[selectedIndex()]
        navigationManager.selectTab(item)

        // A fragment made current by a tab switch does not pass through this class's show or
        // showAt. The listener is therefore attached directly to the tab bar activity's current
        // fragment.
        tabBarActivity()?.currentFragment?.also { fragment ->
            attachPresentationListener(fragment)
        }

        appEventManager.post(
            MozartEvent.tabChange(
                fromTabItem = fromTabItemConfig,
                toTabItem = item,
                badge = getTabItemTitle(item.id)
            )
        )
    }

    override fun setTabItems(tabItems: List<TabItemConfig>, selected: TabItemConfig?) {
        navigationManager.setTabItems(tabItems, selected)

        // This repeats the selectTab attachment for whichever fragment is current after the tab
        // list is replaced.
        tabBarActivity()?.currentFragment?.also { fragment ->
            attachPresentationListener(fragment)
        }
    }

    /*************************************************
     * Misc
     */
    private fun observe(){
        navigationManager.tabLiveData.observe {
            // Null emissions are ignored. Every non-null value, true or false, posts an isAppReady
            // event.
            it?.also { isReady -> appEventManager.post(MozartEvent.isAppReady(isReady)) }
        }.addTo(disposal)
    }
}
