/*
 * User intents on the downgrade screen, where appear loads the current level, selectLevel records
 * a choice, and requestLoweringLevel opens a confirm dialog whose positive button dispatches
 * submitLoweringLevel.
 */
package com.gardator.modules.level.levelInfo.levelDowngrade.model

import com.gardator.mozart.architecture.mvi.ViewAction
import java.math.BigDecimal

sealed class LevelDowngradeViewAction : ViewAction {
    object appear : LevelDowngradeViewAction()
    data class selectLevel(val levelValue: BigDecimal) : LevelDowngradeViewAction()
    object requestLoweringLevel : LevelDowngradeViewAction()
    object submitLoweringLevel : LevelDowngradeViewAction()
}
