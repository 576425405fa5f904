/*
 * Chooses how the tab bar is built. When remote config holds a tab list, the
 * RemoteConfigTabsConfigurator is used, otherwise the fixed DefaultTabsConfigurator. Every call
 * reads the config again and returns a new configurator.
 */
package com.gardator.modules.app.coordinator

import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.tabItemConfig
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager

class AppTabsConfiguratorProvider(
    private val coordinatorProvider: ICoordinatorProvider,
    private val navigationManager: ITabBarNavigationManager,
    private val remoteConfig: IRemoteConfiguration,
) : IAppTabsConfiguratorProvider {

    override fun createConfigurator(): IAppTabsConfigurator {
        val tabIds = remoteConfig.tabItemConfig
        // Only a null value falls back to the defaults. Any non-null string, even one that names
        // no known tab, goes to the remote configurator.
        return if (tabIds == null) {
            DefaultTabsConfigurator(
                coordinatorProvider = coordinatorProvider,
                navigationManager = navigationManager,
            )
        } else {
            RemoteConfigTabsConfigurator(
                tabIds = tabIds,
                coordinatorProvider = coordinatorProvider,
                navigationManager = navigationManager
            )
        }
    }
}
