/*
 * Two singleton results for this screen: the survey was collected, and additional feedback was
 * collected.
 */
package com.gardator.modules.level.levelInfo.ranges

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class LevelInfoRangesActionResult : ActionResult {

    object surveyCollected : LevelInfoRangesActionResult()

    object additionalFeedbackCollected : LevelInfoRangesActionResult()
}
