/*
 * Splits level intent creation into two contracts: External, supplied from outside, builds URL
 * intents, and Internal, implemented by LevelCoordinator, builds downgrade and landing intents.
 */
package com.gardator.modules.level.coordinator

import com.dalsatia.model.config.SportId
import com.dalsatia.model.level.Level
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

abstract class LevelIntentProvider {

    interface External {
        fun createUrlIntent(url: String): INavigationIntent
    }

    interface Internal {
        fun createLevelDowngradeIntent(
            sportId: SportId,
            dismissToNavigationId: String
        ): INavigationIntent

        /**
         * Returns null when no level can be shown.
         */
        fun createLevelLandingIntent(
            sportId: SportId,
            level: Level?,
            navigationId: String,
            completeCallback: (() -> Unit)?
        ): INavigationIntent?
    }
}
