package com.gardator.modules.player_activity.coordinator

import com.dalsatia.model.playerActivity.PlayerActivityId
import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * Implementations act as a main coordinator and provide deep-link handlers, besides building
 * intents for player activity screens.
 */
interface IPlayerActivityCoordinator : IMainCoordinator, IDeepLinkHandlerProvider {
    /**
     * Builds the intent for the specified activity id.
     */
    fun createActivityIntent(activityId: PlayerActivityId): INavigationIntent

    /**
     * Builds the default INavigationIntent to navigate to the player activities.
     */
    fun createDefaultIntent(): INavigationIntent
}
