/*
 * Closes the landing screen when a confirmed result passes through by calling dismissById with
 * navigationId and true. It ignores loading, level changes and failures. Only the presenter's
 * confirm branch emits confirmed.
 */
package com.gardator.modules.level.levelLanding

import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class LevelLandingNavigationMiddleware(
    private val navigationManager: INavigationManager,
    private val navigationId: String,
) : MVIMiddleware<LevelLandingViewState, LevelLandingViewAction, LevelLandingActionResult>() {
    override fun onActionResult(
        result: LevelLandingActionResult,
        presenter: MVIPresenter<LevelLandingViewState, LevelLandingViewAction, LevelLandingActionResult>,
    ) {
        if (result == LevelLandingActionResult.confirmed) {
            navigationManager.dismissById(navigationId, true)
        }
    }
}
