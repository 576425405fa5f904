/*
 * Starts the app either in onboarding or directly on the main tabs, and turns permission prompts
 * off and on around that choice. start disables asking and then requests an onboarding intent. A
 * non-null intent is shown, and its onComplete callback later calls showMainTabs. A null intent
 * calls showMainTabs right away, which enables asking again and builds the tabs through a
 * configurator from the injected provider.
 */
package com.gardator.modules.app.coordinator

import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.general.manager.contact.PermissionBridgeContactManager
import com.gardator.general.manager.location.PermissionBridgeLocationManager
import com.gardator.modules.app.handler.AppDeepLinkHandler
import com.gardator.modules.app.handler.AppEventHandler
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEventHandler
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class AppCoordinator(
    private val coordinatorProvider: ICoordinatorProvider,
    private val managerProvider: IManagerProvider,
    private val tabsConfiguratorProvider: IAppTabsConfiguratorProvider,
) : IAppCoordinator {

    /**
     * Each read of this property builds a new AppEventHandler, so callers never share one
     * instance.
     */
    override val eventHandler: IAppEventHandler
        get() = AppEventHandler(
            coordinator = this,
            navigationManager = managerProvider.tabBarNavigationManager
        )

    override fun getHandler(): IDeepLinkHandler = AppDeepLinkHandler(
            navigationManager = managerProvider.tabBarNavigationManager
        )

    override fun start() {
        // Prompts stay disabled while onboarding may be on screen. Only showMainTabs enables them
        // again.
        setPermissionsEnabled(false)

        val onboardingIntent = createOnboardingIntent()
        if (onboardingIntent != null) {
            managerProvider.tabBarNavigationManager.show(navigationIntent = onboardingIntent)
        } else {
            showMainTabs()
        }
    }

    /**
     * Shows the app's tabs unless they are already shown, and enables permission asking
     */
    private fun showMainTabs() {
        // Returning early when tabLiveData is true stops a repeated call, such as the onboarding
        // callback, from configuring the tabs a second time. A null or false value continues.
        if (managerProvider.tabBarNavigationManager.tabLiveData.value == true) return
        setPermissionsEnabled(true)

        tabsConfiguratorProvider
            .createConfigurator()
            .configure()
    }

    fun createOnboardingIntent(): INavigationIntent? {
        return coordinatorProvider.onboardingCoordinator.startOnboarding(
            onComplete = { showMainTabs() }
        )

    }

    private fun setPermissionsEnabled(enabled: Boolean) {
        PermissionBridgeLocationManager.setAskAgainEnabled(enabled)
        PermissionBridgeContactManager.updateAskEnabled(enabled)
    }
}
