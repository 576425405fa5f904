/*
 * Coordinator contract that also supplies the app event and deep link handlers, and adds a start
 * entry point.
 */
package com.gardator.modules.app.coordinator

import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.event.IAppEventHandlerProvider

interface IAppCoordinator : ICoordinator, IAppEventHandlerProvider, IDeepLinkHandlerProvider {
    fun start()
}
