/*
 * Lists the tabs the app can show and turns each one into a TabItemConfig. The coordinator comes
 * from the provider, the title and icons from a TabItemConventions, and the id from rawValue. A
 * tab whose coordinator is null in the provider produces no config. fromRawValue maps remote
 * config ids back to entries.
 */
package com.gardator.modules.app.coordinator

import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.navigation.tabbar.TabItemConfig

/**
 * rawValue is the id read from remote config and passed on as TabItemConfig.id.
 */
enum class TabItem(val rawValue: String) {
    home("home"),
    feed("feed"),
    profile("profile");

    fun coordinator(coordinatorProvider: ICoordinatorProvider): IMainCoordinator? {
        return when (this) {
            home -> coordinatorProvider.homeCoordinator
            // The feed tab is served by socialCoordinator, not by a coordinator named after feed.
            feed -> coordinatorProvider.socialCoordinator
            profile -> coordinatorProvider.profileCoordinator
        }
    }

    /**
     * This is always false, so no tab is configured as fullscreen.
     */
    val fullscreen: Boolean
        get() = false

    fun tabItemConfig(
        coordinatorProvider: ICoordinatorProvider,
        conventions: TabItemConventions
    ): TabItemConfig? {
        return coordinator(coordinatorProvider)?.let { coordinator ->
            TabItemConfig(
                id = rawValue,
                title = conventions.getTitleRes(this),
                icon = conventions.getIconRes(this),
                selectedIcon = conventions.getSelectedIconRes(this),
                coordinator = coordinator,
                fullscreen = fullscreen

            )
        }
    }

    companion object {
        fun fromRawValue(rawValue: String): TabItem? {
            // Matching is exact and case-sensitive, so "Home" gives null. Callers must trim padded
            // ids such as " home" first.
            return entries.firstOrNull { it.rawValue == rawValue }
        }
    }
}
