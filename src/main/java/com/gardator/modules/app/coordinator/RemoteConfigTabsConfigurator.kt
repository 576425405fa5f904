/*
 * Builds the tab bar from the comma-separated list of tab ids held in remote config, keeping the
 * order given. Each id is trimmed and matched to a TabItem, then turned into a TabItemConfig with
 * the home conventions. The final list goes to the tab bar manager with nothing selected.
 */
package com.gardator.modules.app.coordinator

import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.gardator.mozart.managers.navigation.tabbar.TabItemConfig

class RemoteConfigTabsConfigurator(
    private val tabIds: String,
    private val coordinatorProvider: ICoordinatorProvider,
    private val navigationManager: ITabBarNavigationManager,
) : IAppTabsConfigurator {
    private val conventions get() = TabItemConventions.home

    override fun configure() {
        // Example: " feed, home ,chat" trims to feed, home and chat. chat matches no TabItem, so
        // the result is feed then home. Nulls cannot reach configureTab because its parameter type
        // is non-null. Repeated ids are not removed, so "home,home" gives two home tabs.
        val tabItemConfigs = tabIds
            .split(",")
            .map { it.trim() }
            .mapNotNullCatching { tabId ->
                parseTab(tabId)
            }
            .mapNotNullCatching { tabItem ->
                configureTab(tabItem)
            }

        navigationManager.setTabItems(
            tabItems = tabItemConfigs,
            selected = null

        )
    }

    private fun parseTab(tabId: String): TabItem? {
        return TabItem.fromRawValue(tabId)
    }

    private fun configureTab(item: TabItem): TabItemConfig? {
        return item.tabItemConfig(
            coordinatorProvider = coordinatorProvider,
            conventions = conventions
        )
    }
}
