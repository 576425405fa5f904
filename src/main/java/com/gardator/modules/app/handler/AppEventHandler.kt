/*
 * Reacts to app events. When a user-updated event carries no user while the tab bar is showing, it
 * resets the tab bar navigation and restarts the app coordinator; every other event is ignored.
 */
package com.gardator.modules.app.handler

import com.gardator.common_utils.event.CommonEvent
import com.gardator.modules.app.coordinator.IAppCoordinator
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.IAppEventHandler
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager

class AppEventHandler(private val coordinator: IAppCoordinator,
                      private val navigationManager: ITabBarNavigationManager) : IAppEventHandler {

    /**
     * True only when the tab live data holds true; a null value counts as not shown.
     */
    private val isTabBarShown get() = navigationManager.tabLiveData.value == true

    override fun handle(event: IAppEvent) {
        when (event) {
            is CommonEvent.userUpdated -> {
                if (event.user == null && isTabBarShown) {
                    // Reset whole navigation manager
                    navigationManager.reset()
                    coordinator.start()
                }
            }
        }
    }


}
