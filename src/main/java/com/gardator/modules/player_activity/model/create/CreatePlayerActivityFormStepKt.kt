/*
 * Maps each form step to its 1-based position as a Float; because the when is exhaustive, a new
 * step won't compile until it gets a branch.
 */
package com.gardator.modules.player_activity.model.create

internal fun CreatePlayerActivityFormStep.toStepNumber(): Float = when (this) {
    CreatePlayerActivityFormStep.generalInfo -> 1.0f
    CreatePlayerActivityFormStep.locationInfo -> 2.0f
}
