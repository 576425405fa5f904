/*
 * Declares the coordinator calls the sport selector relies on. One call builds the selector
 * intent, with no more-sports option or callback unless given. The other builds a leveling intent
 * for one sport, which may be null.
 */
package com.gardator.modules.generic.coordinator

import com.dalsatia.model.config.SportId
import com.gardator.modules.generic.sportSelector.middleware.OnMoreSportsCallback
import com.gardator.modules.generic.sportSelector.middleware.OnSportSelectedCallback
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IGenericCoordinator: ICoordinator {
    fun sportLevelingSelectorIntent(sportId: SportId?, skipLeveling: Boolean, sportSelectedCallback: OnSportSelectedCallback, showMoreSports: Boolean = false, moreSportsPressed: OnMoreSportsCallback? = null) : INavigationIntent

    fun levelingIntent(sportId: SportId, completeCallback: (() -> Unit)?) : INavigationIntent?
}
