/*
 * Declares the tip module's coordinator contract: a coordinator that also supplies a deep-link
 * handler and an app-event handler.
 */
package com.gardator.modules.tip.coordinator

import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.event.IAppEventHandlerProvider

interface ITipCoordinator : ICoordinator, IDeepLinkHandlerProvider, IAppEventHandlerProvider
