/*
 * Contract for the manager that owns the tab list and the tab selection. TabBarActivity reaches it
 * through instance when the user taps a tab.
 */
package com.gardator.mozart.managers.navigation.tabbar

import androidx.lifecycle.LiveData
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

interface ITabBarNavigationManager : INavigationManager {

    fun setTabItems(tabItems: List<TabItemConfig>, selected: TabItemConfig?)

    val tabItems: List<TabItemConfig>

    fun selectTab(item: TabItemConfig)

    /**
     * True once the tabs are set and the current tab is shown.
     */
    val tabLiveData: LiveData<Boolean>

    fun selectedIndex(): Int

    fun getTabItemTitle(tabItemId: String): String?

    companion object {
        // While this is null, TabBarActivity lets the bottom bar select tapped items by itself.
        var instance: ITabBarNavigationManager? = null
    }
}
