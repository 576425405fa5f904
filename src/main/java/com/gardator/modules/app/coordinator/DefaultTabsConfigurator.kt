/*
 * Builds the fixed tab bar of home, feed and profile, in that order. Each tab's config is resolved
 * with the home conventions, and the list goes to the tab bar manager with no tab selected.
 * configureTab returns null when the provider has no coordinator for a tab, and that tab is left
 * out.
 */
package com.gardator.modules.app.coordinator

import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.gardator.mozart.managers.navigation.tabbar.TabItemConfig

class DefaultTabsConfigurator(
    private val coordinatorProvider: ICoordinatorProvider,
    private val navigationManager: ITabBarNavigationManager,
) : IAppTabsConfigurator {
    /**
     * This is a getter, so the object is read on every access. home is the only TabItemConventions
     * variant.
     */
    private val conventions get() = TabItemConventions.home

    override fun configure() {
        val tabItemConfigs = listOf(
            TabItem.home,
            TabItem.feed,
            TabItem.profile,
        ).mapNotNullCatching { tabItem ->
            configureTab(tabItem)
        }

        navigationManager.setTabItems(
            tabItems = tabItemConfigs,
            selected = null

        )
    }

    private fun configureTab(item: TabItem): TabItemConfig? {
        return item.tabItemConfig(
            coordinatorProvider = coordinatorProvider,
            conventions = conventions
        )
    }
}
