/*
 * Marker interface that adds nothing to IMainCoordinator; DiscoveryCoordinator implements it.
 */
package com.gardator.modules.discovery.coordinator

import com.gardator.mozart.coordinator.IMainCoordinator

interface IDiscoveryCoordinator : IMainCoordinator
