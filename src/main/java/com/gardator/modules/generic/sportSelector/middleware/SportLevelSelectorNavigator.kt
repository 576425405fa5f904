/*
 * Turns selector view actions into navigation. On done it reads the presenter's selected sport. If
 * leveling is skipped, or the level service already holds a level for that sport, it closes the
 * selector and reports the sport. Otherwise it shows the leveling flow and reports the sport only
 * when that flow completes. Show-more closes the selector without reporting a sport, then calls
 * the optional more-sports callback.
 */
package com.gardator.modules.generic.sportSelector.middleware

import com.dalsatia.model.config.SportId
import com.dalsatia.service.ILevelService
import com.dalsatia.service.findLevel
import com.gardator.modules.generic.coordinator.IGenericCoordinator
import com.gardator.modules.generic.sportSelector.model.SportLevelSelectorActionResult
import com.gardator.modules.generic.sportSelector.model.SportLevelSelectorViewAction
import com.gardator.modules.generic.sportSelector.model.SportLevelSelectorViewState
import com.gardator.modules.generic.sportSelector.presenter.SportLevelSelectorPresenter
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

typealias OnSportSelectedCallback = (SportId) -> Unit
typealias OnMoreSportsCallback = () -> Unit

class SportLevelSelectorNavigator(navigationManager: INavigationManager,
                                  skipLeveling: Boolean,
                                  levelService: ILevelService,
                                  onSportSelectedCallback: OnSportSelectedCallback,
                                  moreSportPressed: OnMoreSportsCallback?,
                                  coordinator: IGenericCoordinator)
    : MVIMiddleware<SportLevelSelectorViewState, SportLevelSelectorViewAction, SportLevelSelectorActionResult>() {

    companion object

    private val navigationManager = navigationManager
    private val skipLeveling = skipLeveling
    private val levelService = levelService
    private val onSportSelectedCallback = onSportSelectedCallback
    private val moreSportPressed = moreSportPressed
    private val coordinator = coordinator

    override fun onAction(action: SportLevelSelectorViewAction, presenter: MVIPresenter<SportLevelSelectorViewState, SportLevelSelectorViewAction, SportLevelSelectorActionResult>) {
        // selectedSport exists only on the concrete presenter, so actions from any other presenter
        // type are dropped.
        if (presenter !is SportLevelSelectorPresenter) return
        when (action) {
            SportLevelSelectorViewAction.done -> {
                val id = presenter.selectedSport
                // Example: with skipLeveling false and findLevel returning null, done opens
                // leveling, and onSportSelectedCallback waits for that flow's completion.
                if (skipLeveling || isLeveled(id) ) {
                    dismissWithSport(id)
                }
                else {
                    navigateToLeveling(id)
                }
            }
            SportLevelSelectorViewAction.showMoreSports -> {
                // Passing no id closes the selector without calling onSportSelectedCallback.
                dismissWithSport()
                if (moreSportPressed != null) {
                    moreSportPressed.invoke()
                }
            }
            else -> {
            }
        }
    }

    private fun dismissWithSport(sportId: SportId? = null) {
        navigationManager.dismissById("sport-leveling-selector", true)
        if (sportId != null) {
            onSportSelectedCallback.invoke(sportId)
        }
    }

    private fun isLeveled(sportId: SportId?): Boolean {
        // True only when the service finds a level; a null sport counts as not leveled.
        return sportId != null && levelService.findLevel(sportId, true) != null
    }

    private fun navigateToLeveling(sportId: SportId) {
        // The completion lambda closes the selector and reports the sport. If no leveling intent
        // is returned, nothing is shown, the selector stays open and no callback fires.
        coordinator.levelingIntent(sportId) {
            dismissWithSport(sportId)
        }?.apply {
            navigationManager.show(this, NavigationAnimation.present)
        }
    }
}
