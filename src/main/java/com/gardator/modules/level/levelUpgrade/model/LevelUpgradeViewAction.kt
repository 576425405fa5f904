/*
 * Lists every action the level upgrade screen sends to its presenter. The two marker interfaces
 * decide which middleware handles each action, and onUpgradeSkipped goes to both.
 */
package com.gardator.modules.level.levelUpgrade.model

import com.gardator.mozart.architecture.mvi.ViewAction
import java.math.BigDecimal

sealed class LevelUpgradeViewAction : ViewAction {
    data object onAppear : LevelUpgradeViewAction(), LevelUpgradeEventAction
    /**
     * from and to are passed unchanged into the levelUpgrade event.
     */
    data class onUpgradeStarted(val from: BigDecimal, val to: BigDecimal) : LevelUpgradeViewAction(), LevelUpgradeEventAction
    data object onUpgradeSkipped : LevelUpgradeViewAction(), LevelUpgradeNavigationAction, LevelUpgradeEventAction
    data class onUpgradeError(val error: String) : LevelUpgradeViewAction(), LevelUpgradeNavigationAction
    data class onUpgradeSuccess(val from: BigDecimal, val to: BigDecimal) : LevelUpgradeViewAction(), LevelUpgradeNavigationAction

    /**
     * Implements neither marker, so both middlewares ignore it.
     */
    data object upgrade : LevelUpgradeViewAction()
}
