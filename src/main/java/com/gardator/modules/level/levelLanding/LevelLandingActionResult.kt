package com.gardator.modules.level.levelLanding

import com.gardator.mozart.architecture.mvi.ActionResult

/**
 * Results of an action to be reduced into the view state.
 */
sealed class LevelLandingActionResult : ActionResult {
    /**
     * Toggles the progress state while the level is being saved.
     */
    data class loading(
        val isLoading: Boolean,
    ) : LevelLandingActionResult()

    data class adjustLevel(
        val newLevel: Float,
    ) : LevelLandingActionResult()

    /**
     * Leaves the state unchanged; the navigation middleware reacts to it by dismissing the screen.
     */
    object confirmed : LevelLandingActionResult()

    /**
     * Clears loading and counts one more failed save.
     */
    object adjustFailed : LevelLandingActionResult()
}
