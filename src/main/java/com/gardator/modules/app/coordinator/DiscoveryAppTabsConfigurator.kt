/*
 * Builds the app's tab set from whichever coordinators the provider supplies, then hands that set
 * to the tab bar navigation manager. Each tab config is created once, when the object is
 * constructed. A config stays null if its coordinator is missing. configure delegates to
 * configureTabs, which adds the tabs that exist in the order home, discovery, feed, profile.
 * configureTabs also passes the home tab to the manager as a separate argument.
 */
package com.gardator.modules.app.coordinator

import com.gardator.R
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.gardator.mozart.managers.navigation.tabbar.TabItemConfig

class DiscoveryAppTabsConfigurator(
    coordinatorProvider: ICoordinatorProvider,
    private val navigationManager: ITabBarNavigationManager
) : IAppTabsConfigurator {

    /**
     * The cast throws ClassCastException if the social coordinator does not implement
     * IMainCoordinator, and the same holds for the other three tabs.
     */
    private val feedTab = coordinatorProvider.socialCoordinator()?.let {
        TabItemConfig(
            id = "feed",
            titleRes = R.string.feed_tab_title,
            iconResOff = R.drawable.ic_asset_feed_disable,
            iconResOn = R.drawable.ic_asset_feed,
            coordinator = it as IMainCoordinator
        )
    }

    private val homeTab = coordinatorProvider.homeCoordinator()?.let {
        TabItemConfig(
            id = "home",
            titleRes = R.string.home_tab_title,
            iconResOff = R.drawable.ic_asset_play_disable,
            iconResOn = R.drawable.ic_asset_play,
            coordinator = it as IMainCoordinator
        )
    }

    private val profileTab = coordinatorProvider.profileCoordinator()?.let {
        TabItemConfig(
            id = "profile",
            titleRes = R.string.profile_tab_title,
            iconResOff = R.drawable.ic_asset_profile_diseable,
            iconResOn = R.drawable.ic_asset_user_tabbar,
            coordinator = it as IMainCoordinator
        )
    }

    private val discoveryTab = coordinatorProvider.discoveryCoordinator()?.let {
        TabItemConfig(
            id = "discovery",
            titleRes = R.string.discovery_tab_name,
            iconResOff = R.drawable.ic_tab_discovery,
            iconResOn = R.drawable.ic_tab_discovery_selected,
            coordinator = it as IMainCoordinator
        )
    }

    override fun configure() {
        configureTabs()
    }

    fun configureTabs() {
        // The order of this list is the order given to the navigation manager, whatever order the
        // fields are declared in.
        val tabs = mutableListOf<TabItemConfig>()

        val home = this.getHomeTab()
        home?.let { tabs.add(it) }

        this.getDiscoveryTab()?.let { tabs.add(it) }
        this.getFeedTab()?.let { tabs.add(it) }
        this.getProfileTab()?.let { tabs.add(it) }

        // Home may be null when there is no home coordinator, and the remaining tabs are still
        // passed in that case.
        navigationManager.configTabs(tabs, home)
    }

    fun getFeedTab(): TabItemConfig? {
        return feedTab
    }

    fun getHomeTab(): TabItemConfig? {
        return homeTab
    }

    fun getProfileTab(): TabItemConfig? {
        return profileTab
    }

    fun getDiscoveryTab(): TabItemConfig? {
        return discoveryTab
    }
}
