/*
 * Turns recordAdjustLevel actions into a levelAdjustInitial app event carrying the sport, new
 * level, direction and both step sizes, and ignores every other action. The presenter dispatches
 * recordAdjustLevel only after a changed level has been saved, and its own branch for that action
 * does nothing, so this middleware is where the action takes effect.
 */
package com.gardator.modules.level.levelLanding

import com.gardator.modules.level.event.LevelEvent
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

/**
 * Middleware that posts level landing actions as app events.
 */
class LevelLandingEventsMiddleware(
    private val appEventManager: IAppEventManager,
) : MVIMiddleware<LevelLandingViewState, LevelLandingViewAction, LevelLandingActionResult>() {
    override fun onAction(
        action: LevelLandingViewAction,
        presenter: MVIPresenter<LevelLandingViewState, LevelLandingViewAction, LevelLandingActionResult>,
    ) {
        when (action) {
            is LevelLandingViewAction.recordAdjustLevel -> {
                appEventManager.post(
                    LevelEvent.levelAdjustInitial(
                        action.sportId,
                        action.newLevel,
                        action.adjustIncrease,
                        action.increaseStepSize,
                        action.decreaseStepSize,
                    ),
                )
            }

            else -> Unit
        }
    }
}
