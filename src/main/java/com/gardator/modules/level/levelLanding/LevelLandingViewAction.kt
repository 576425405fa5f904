/*
 * Lists the actions the landing screen sends to its presenter. confirm carries the starting and
 * chosen levels with both step sizes, and adjustLevel carries a proposed value with the slider
 * bounds it is clamped to. recordAdjustLevel carries the data for the adjustment event.
 */
package com.gardator.modules.level.levelLanding

import com.dalsatia.model.config.SportId
import com.gardator.mozart.architecture.mvi.ViewAction

/**
 * Possible UI actions.
 */
sealed class LevelLandingViewAction : ViewAction {
    data class confirm(
        val initalLevel: Float,
        val level: Float,
        val increaseStepSize: Float,
        val decreaseStepSize: Float,
    ) : LevelLandingViewAction()

    data class adjustLevel(
        val newLevel: Float,
        val levelSliderMinimumValue: Float,
        val levelSliderMaximumValue: Float,
    ) : LevelLandingViewAction()

    data class recordAdjustLevel(
        val sportId: SportId,
        val newLevel: Float,
        val adjustIncrease: Boolean,
        val increaseStepSize: Float,
        val decreaseStepSize: Float,
    ) : LevelLandingViewAction()
}
