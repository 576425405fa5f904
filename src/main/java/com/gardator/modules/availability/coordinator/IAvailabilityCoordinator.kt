package com.gardator.modules.availability.coordinator

import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider

/**
 * Availability coordinator interface.
 */
interface IAvailabilityCoordinator : IMainCoordinator, IDeepLinkHandlerProvider
