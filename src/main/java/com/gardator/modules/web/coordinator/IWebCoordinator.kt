/*
 * Declares how the main coordinator builds navigation intents for in-app web pages, with options
 * for external browsing and the navigation bar.
 */
package com.gardator.modules.web.coordinator

import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IWebCoordinator : IMainCoordinator {
    fun createWebIntent(url : String, allowExternalBrowsing : Boolean,  showNavigationBar : Boolean): INavigationIntent
}
