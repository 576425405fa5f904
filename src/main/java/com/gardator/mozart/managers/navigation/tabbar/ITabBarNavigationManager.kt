package com.gardator.mozart.managers.navigation.tabbar

import androidx.lifecycle.LiveData
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

interface ITabBarNavigationManager : INavigationManager {

    fun setTabItems(tabItems: List<Any>, selected: TabItemConfig?)

    fun getTabItems(): List<Any>

    fun selectTab(item: TabItemConfig)

    val tabLiveData: LiveData<Any>?

    val selectedIndex: Int

    fun getTabItemTitle(tabItemId: String): String?

    companion object {
        // A global slot read by TabBarActivity's item listener. While it is null, taps select
        // items directly.
        var instance: ITabBarNavigationManager? = null
    }
}
