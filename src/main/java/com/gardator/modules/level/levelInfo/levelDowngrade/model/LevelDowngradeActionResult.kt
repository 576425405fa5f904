/*
 * Results that LevelDowngradePresenter's reduce folds into state: the fetched current level with
 * its id, and the level the user picked.
 */
package com.gardator.modules.level.levelInfo.levelDowngrade.model

import com.gardator.mozart.architecture.mvi.ActionResult
import java.math.BigDecimal

internal sealed class LevelDowngradeActionResult : ActionResult {
    data class didReceivedCurrentLevel(val levelValue: BigDecimal, val levelId: String) :
        LevelDowngradeActionResult()

    data class didSelectLevel(val levelValue: BigDecimal) :
        LevelDowngradeActionResult()
}
