/*
 * Lists the two outcomes the upgrade explanation presenter reduces: a survey answer was taken, and
 * the feedback step was acted on.
 */
package com.gardator.modules.level.levelInfo.upgradeExplanation

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class LevelUpgradeExplanationActionResult: ActionResult {
    object surveyCollected: LevelUpgradeExplanationActionResult()
    object additionalFeedbackCollected: LevelUpgradeExplanationActionResult()
}
