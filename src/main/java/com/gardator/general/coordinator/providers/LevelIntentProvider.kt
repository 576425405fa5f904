/*
 * Turns a URL request from the level module into an intent by getting a web coordinator for that
 * URL from the coordinator provider and calling its matchWizardSortBy.
 */
package com.gardator.general.coordinator.providers

import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class LevelIntentProvider(
    private val coordinatorProvider: ICoordinatorProvider
) : com.gardator.modules.level.coordinator.LevelIntentProvider.External {
    override fun createUrlIntent(url: String): INavigationIntent {
        // The url opens with no title.
        return coordinatorProvider.getWebCoordinator(url, null).matchWizardSortBy()
    }
}
