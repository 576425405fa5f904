/*
 * Builds the navigation intents for the sport and level selector screen and for the separate
 * leveling flow. The selector intent pairs a new fragment with a presenter and attaches a
 * navigator middleware. That middleware handles the done and show-more actions. It is handed this
 * coordinator so it can ask for the leveling intent when the chosen sport has no level yet. The
 * leveling intent itself comes from the level coordinator in the provider.
 */
package com.gardator.modules.generic.coordinator

import com.dalsatia.model.config.SportId
import com.dalsatia.service.IServiceProvider
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.modules.generic.sportSelector.middleware.OnMoreSportsCallback
import com.gardator.modules.generic.sportSelector.middleware.OnSportSelectedCallback
import com.gardator.modules.generic.sportSelector.middleware.SportLevelSelectorNavigator
import com.gardator.modules.generic.sportSelector.presenter.SportLevelSelectorPresenter
import com.gardator.modules.generic.sportSelector.view.SportLevelSelectorFragment
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class GenericCoordinator(coordinatorProvider: ICoordinatorProvider, managerProvider: IManagerProvider, serviceProvider: IServiceProvider): IGenericCoordinator {

    private val coordinatorProvider = coordinatorProvider
    private val managerProvider = managerProvider
    private val serviceProvider = serviceProvider

    override fun sportLevelingSelectorIntent(sportId: SportId?, skipLeveling: Boolean, sportSelectedCallback: OnSportSelectedCallback, showMoreSports: Boolean, moreSportsPressed: OnMoreSportsCallback?) : INavigationIntent {
        // A new fragment is made on each call, so every intent owns its own view.
        val view = SportLevelSelectorFragment()
        // A null sportId falls back to SportId.PADEL, so the presenter always starts with
        // a sport.
        val presenter = SportLevelSelectorPresenter(sportId ?: SportId.PADEL, showMoreSports)
                .addMiddleware(SportLevelSelectorNavigator(managerProvider.tabBarNavigationManager,
                        skipLeveling,
                        serviceProvider.levelService,
                        sportSelectedCallback,
                        moreSportsPressed,
                        this))
        // The tag must equal the id the navigator passes to dismissById; if they differ, the
        // selector stays on screen after done or show-more.
        return MVINavigationIntent(presenter, view, "sport-leveling-selector")
    }

    override fun levelingIntent(sportId: SportId, completeCallback: (() -> Unit)?) : INavigationIntent? {
        val coordinator = coordinatorProvider.levelCoordinator
        // Yields null when the provider has no level coordinator, so callers must cope with a
        // missing intent. The third argument is always passed as null here.
        return coordinator?.levelFlowIntent(sportId, completeCallback, null)
    }
}
