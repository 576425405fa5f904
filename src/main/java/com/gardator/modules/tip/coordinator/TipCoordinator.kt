/*
 * Wires the tip module's two handlers from injected managers, storage and remote configuration.
 * The deep-link handler gets the tab bar navigation manager. The event handler also gets storage,
 * remote configuration and the notification manager.
 */
package com.gardator.modules.tip.coordinator

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.service.IServiceProvider
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.modules.tip.handler.TipDeepLinkHandler
import com.gardator.modules.tip.handler.TipRateHandler
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEventHandler

class TipCoordinator(private val coordinatorProvider: ICoordinatorProvider,
                     private val managerProvider: IManagerProvider,
                     private val serviceProvider: IServiceProvider,
                     private val storage: IKeyValueStorage,
                     private val remoteConfiguration: IRemoteConfiguration): ITipCoordinator {

    /**
     * Builds a new TipRateHandler on every read, so this class keeps no handler state; the payment
     * count survives only through storage.
     */
    override val eventHandler: IAppEventHandler
        get() {
            return TipRateHandler(storage, remoteConfiguration, managerProvider.tabBarNavigationManager, managerProvider.notificationManager)
        }

    /**
     * Returns a fresh deep-link handler per call, which needs only the tab bar navigation manager.
     */
    override fun getHandler(): IDeepLinkHandler {
        return TipDeepLinkHandler(managerProvider.tabBarNavigationManager)
    }


}
